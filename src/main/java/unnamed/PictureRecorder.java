package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.PictureResult;

/**
 * Takes one picture into a PictureResult.Stub and tells the listener (the camera engine) of the
 * shutter and of the finished result.
 */
public abstract class PictureRecorder {

    protected PictureResult.Stub result;
    @Nullable
    protected com.otaliastudios.cameraview.picture.PictureRecorder.PictureResultListener listener;
    /**
     * Handed to the listener alongside the result in dispatchResult.
     */
    @Nullable
    protected Exception error;

    public PictureRecorder(@NonNull PictureResult.Stub result,
                           @Nullable com.otaliastudios.cameraview.picture.PictureRecorder.PictureResultListener listener) {
        this.result = result;
        this.listener = listener;
    }

    public abstract void takePicture();

    /**
     * Tells the listener the shutter has fired; didPlaySound says whether a sound was played.
     */
    protected void notifyShutter(boolean didPlaySound) {
        if (listener != null) {
            listener.onPictureShutter(didPlaySound);
        }
    }

    /**
     * Hands the result (or the error) to the listener once, then lets go of both.
     */
    protected void dispatchResult() {
        // Only the first call reaches the listener; clearing it turns later calls into no-ops. The
        // result is dropped with it, so it must be filled before this call. With no listener,
        // nothing is cleared.
        if (listener != null) {
            listener.onPictureResult(result, error);
            listener = null;
            result = null;
        }
    }
}
