/*
 * Applies a stack blur to a bitmap through the native blur process, creating a new processor on
 * each call.
 */
package unnamed;

import android.graphics.Bitmap;

import com.enrique.stackblur.NativeBlurProcess;

public class BlurUtils {

    public static Bitmap blur2(Bitmap bitmap, int radius) {
        NativeBlurProcess nativeBlurProcess = new NativeBlurProcess();
        return nativeBlurProcess.blur(bitmap, radius);
    }
}
