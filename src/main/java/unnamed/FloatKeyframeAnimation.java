/*
 * Animates a float across a list of Lottie keyframes, producing the value for a keyframe and
 * progress either from a registered value callback or by linear interpolation between the
 * keyframe's two endpoints.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return Float.valueOf(getFloatValue(keyframe, keyframeProgress));
    }

    float getFloatValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both endpoints are required; a keyframe lacking either fails here instead of yielding a
        // partial value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Float value = (Float) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            // A null from the callback falls through to the default interpolation.
            if (value != null) {
                return value.floatValue();
            }
        }
        // Linear blend: start 10 and end 20 at progress 0.25 give 10 + 0.25*(20-10) = 12.5.
        return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    /**
     * Uses the interpolated, not the linear, progress of the current keyframe.
     */
    public float getCurrentValue() {
        return getFloatValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }
}
