package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * A value animated over keyframes of one type. Progress runs from 0 to 1 over the composition;
 * subclasses turn the current keyframe and the progress inside it into a value.
 */
public abstract class KeyframeAnimation<T> {
    private final List<? extends Keyframe<T>> keyframes;
    protected float progress = 0f;
    protected LottieValueCallback<T> valueCallback;

    KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        // Rejected here so getCurrentKeyframe can always read the first and last keyframe.
        if (keyframes.isEmpty()) {
            throw new IllegalArgumentException("No keyframes");
        }
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public void setValueCallback(LottieValueCallback<T> valueCallback) {
        this.valueCallback = valueCallback;
    }

    /**
     * The keyframe whose range holds the progress; the first one before the start, the last one after
     * the end.
     */
    protected Keyframe<T> getCurrentKeyframe() {
        // The first match wins, so where two keyframes' ranges both hold the progress, the earlier
        // one is used.
        for (Keyframe<T> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        Keyframe<T> first = keyframes.get(0);
        // When no range holds the progress, the first keyframe is used before its start and the
        // last one otherwise. Progress in a gap between keyframes therefore also gets the last
        // one.
        return progress < first.getStartProgress() ? first : keyframes.get(keyframes.size() - 1);
    }

    /**
     * How far the progress is through the current keyframe, 0 to 1, before its interpolator.
     */
    float getLinearCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        // A static keyframe holds one value, so its progress is 0.
        if (keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        float end = keyframe.getEndProgress();
        // Guards against dividing by a zero or negative range.
        if (end <= start) {
            return 0f;
        }
        // With start 0.2, end 0.6 and progress 0.5 the result is 0.3 / 0.4 = 0.75. The clamp
        // covers progress outside a fallback keyframe's range.
        return Math.max(0f, Math.min(1f, (progress - start) / (end - start)));
    }

    protected float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        // Without an interpolator the result is 0, not the linear progress.
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
