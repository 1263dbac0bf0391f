package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Animatable values given as a list of keyframes.
 */
public interface KeyframeValues<V, O> {
    /**
     * True when there is nothing to animate.
     */
    boolean isEmpty();

    /**
     * The keyframes hold values of type V; O appears in no member here.
     */
    List<Keyframe<V>> getKeyframes();
}
