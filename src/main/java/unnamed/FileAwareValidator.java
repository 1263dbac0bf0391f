package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * Writes a value into a file.
 */
public interface FileAwareValidator<T> {

  /**
   * Writes the value into the given file.
   *
   * @param value the value to write
   * @param into the file to write the value into
   * @param options the options for the write
   */
  boolean write(@NonNull T value, @NonNull File into,
      @NonNull Options options);
}
