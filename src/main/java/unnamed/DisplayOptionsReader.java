package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Method;

/**
 * Reads the DisplayImageOptions flags that Universal Image Loader keeps package-private.
 */
final class DisplayOptionsReader {

    private DisplayOptionsReader() {
    }

    /**
     * Whether the options ask for the image to be loaded on the calling thread.
     */
    static boolean isSyncLoading(DisplayImageOptions options) {
        try {
            Method method = DisplayImageOptions.class.getDeclaredMethod("isSyncLoading");
            // The method is not public; without this, invoke throws IllegalAccessException.
            method.setAccessible(true);
            return (Boolean) method.invoke(options);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed method fails loudly instead of being read as false.
            throw new IllegalStateException("DisplayImageOptions.isSyncLoading not readable", e);
        }
    }
}
