package unnamed;

/**
 * The keyframe values of one animation frame and the interpolated progress between them.
 */
public class FrameInfo<T> {
    /**
     * Held as given, not copied; a mutable value changed elsewhere shows here too.
     */
    private final T startValue;
    private final T endValue;
    /**
     * Nothing here keeps it within 0 to 1.
     */
    private final float interpolatedProgress;

    public FrameInfo(T startValue, T endValue, float interpolatedProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolatedProgress = interpolatedProgress;
    }

    public T getStartValue() {
        return startValue;
    }

    public T getEndValue() {
        return endValue;
    }

    public float getInterpolatedProgress() {
        return interpolatedProgress;
    }
}
