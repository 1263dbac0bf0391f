package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

public interface AutoFocusListener extends CameraEngineListener {

    /**
     * Receives focus events: start gives the trigger, an auto flag and the focus point; end gives
     * the trigger and the point.
     */
    void onAutoFocusStart(@NonNull AutoFocusTrigger trigger, boolean auto, @NonNull PointF point);

    void onAutoFocusEnd(@NonNull AutoFocusTrigger trigger, @NonNull PointF point);
}
