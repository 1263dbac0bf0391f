package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Both the check and the decode go straight to the downsampler, with the caller's stream, target
 * size and options passed unchanged.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ArrayPool arrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull LoadOptions options) throws IOException {
        return this.downsampler.handles(source, options);
    }

    @Override
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height, @NonNull LoadOptions options) throws IOException {
        return this.downsampler.decode(source, width, height, options);
    }
}
