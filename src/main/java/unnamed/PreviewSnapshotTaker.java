/*
 * Takes a picture from the next camera preview frame, through a one-shot preview callback. A
 * worker thread rotates the frame, crops it to the requested aspect ratio and compresses it to
 * JPEG at quality 90. It then stores the bytes, the cropped size and a rotation of 0 in result,
 * and dispatches. Meanwhile the callback thread hands buffered preview delivery back to the
 * engine. dispatchResult clears the camera and engine references, so each instance serves a single
 * takePicture call.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.engine.Camera1Engine;
import com.otaliastudios.cameraview.engine.offset.Reference;
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager;
import com.otaliastudios.cameraview.internal.CropHelper;
import com.otaliastudios.cameraview.internal.RotationHelper;
import com.otaliastudios.cameraview.internal.WorkerHandler;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;

public class PreviewSnapshotTaker extends PictureRecorder {

    /**
     * All four fields are cleared in dispatchResult once the picture is delivered.
     */
    private Camera1Engine cameraEngine;
    private Camera camera;
    private AspectRatio pictureOptions;
    private int previewFormat;

    public PreviewSnapshotTaker(@NonNull PictureResult.Stub stub,
                                @NonNull final Camera1Engine engine,
                                @NonNull Camera camera,
                                @NonNull AspectRatio pictureOptions) {
        super(stub, engine);
        this.cameraEngine = engine;
        this.camera = camera;
        this.pictureOptions = pictureOptions;
        // The preview format is read once here; the worker later uses it to build the YuvImage.
        this.previewFormat = camera.getParameters().getPreviewFormat();
    }

    @Override
    protected void dispatchResult() {
        // The references are cleared before the superclass dispatches, so a later takePicture on
        // this instance would hit a null camera.
        cameraEngine = null;
        camera = null;
        pictureOptions = null;
        previewFormat = 0;
        super.dispatchResult();
    }

    @Override
    public void takePicture() {
        // A one-shot callback delivers only the next preview frame and then stops.
        camera.setOneShotPreviewCallback(
                new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(@NonNull final byte[] nv21, Camera camera) {
                        // The shutter is reported before any processing, on the camera callback
                        // thread.
                        notifyShutter(false);
                        final PictureResult.Stub stub = result;
                        final int rotation = stub.rotation;
                        final Size previewSize = stub.size;
                        // The rotation needs the frame size in the sensor's orientation, because
                        // raw preview bytes arrive unrotated; without it, nothing is queued and an
                        // exception is thrown here.
                        final Size streamSize = cameraEngine.getPreviewStreamSize(Reference.SENSOR);
                        if (streamSize == null) {
                            throw new IllegalStateException(
                                    "Preview stream size should never be null here.");
                        }
                        // Rotation, crop and compression run off the camera callback thread.
                        WorkerHandler.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        byte[] data = nv21;
                                        // Rotation is applied to the raw frame first. That is why
                                        // rotation is reset to 0 below, since the stored bytes are
                                        // already upright.
                                        byte[] rotatedData = RotationHelper.rotate(data,
                                                streamSize,
                                                rotation);
                                        // Uses the width and height from stub.size, which describe
                                        // the frame after rotation.
                                        YuvImage yuv = new YuvImage(rotatedData,
                                                previewFormat,
                                                previewSize.getWidth(),
                                                previewSize.getHeight(),
                                                null);
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // The crop rectangle also sets the result size: a
                                        // 1080x1080 rect gives a 1080x1080 result.
                                        Rect rect = CropHelper.computeCrop(previewSize, pictureOptions);
                                        yuv.compressToJpeg(rect, 90, stream);
                                        data = stream.toByteArray();

                                        // Store.
                                        result.data = data;
                                        result.size = new Size(rect.width(), rect.height());
                                        result.rotation = 0;
                                        dispatchResult();
                                    }
                                });

                        // The one-shot callback displaced the engine's buffered callback; clearing
                        // it and then setting the engine again restores frame delivery. The frame
                        // manager is then set up again with the current format, stream size and
                        // angles.
                        camera.setPreviewCallbackWithBuffer(null);
                        camera.setPreviewCallbackWithBuffer(cameraEngine);
                        ByteBufferFrameManager preview = cameraEngine.getFrameManager();
                        preview.setUp(previewFormat,
                                streamSize,
                                cameraEngine.getAngles());
                    }
                });
    }
}
