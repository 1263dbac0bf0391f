/*
 * Keeps an ordered list of class-to-provider pairs and returns the first provider whose registered
 * type is the requested class or one of its supertypes. Every method is synchronized on the
 * registry, so registration and lookup may be mixed across threads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ProviderRegistry {
  private final List<ProviderEntry<?>> entries = new ArrayList<>();

  @Nullable
  public synchronized <T> Provider<T> getProvider(@NonNull Class<T> clazz) {
    for (ProviderEntry<?> entry : entries) {
      if (entry.matches(clazz)) {
        // Unchecked cast, justified because an entry only matches when its type is assignable from
        // the requested class.
        return (Provider<T>) entry.provider;
      }
    }
    // Null means no registered type covers the class.
    return null;
  }

  // Inserted ahead of existing entries, so it is matched first.
  public synchronized <T> void addProviderFirst(@NonNull Class<T> clazz, @NonNull Provider<T> provider) {
    this.entries.add(0, new ProviderEntry<>(clazz, provider));
  }

  public synchronized <T> void addProvider(@NonNull Class<T> clazz, @NonNull Provider<T> provider) {
    // Appended last, so it loses to any earlier entry that also matches; duplicate registrations
    // are kept.
    this.entries.add(new ProviderEntry<>(clazz, provider));
  }

  private static final class ProviderEntry<T> {
    private final Class<T> type;
    final Provider<T> provider;

    ProviderEntry(@NonNull Class<T> type, @NonNull Provider<T> provider) {
      this.type = type;
      this.provider = provider;
    }

    boolean matches(@NonNull Class<?> cls) {
      // Matches the class itself or any subtype, e.g. an entry for Number answers a request for
      // Integer.
      return this.type.isAssignableFrom(cls);
    }
  }
}
