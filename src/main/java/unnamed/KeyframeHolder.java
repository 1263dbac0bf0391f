/*
 * Holds the keyframes of an animated value: the list is set once at construction and returned as
 * is, and a single start value becomes a one-element list.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class KeyframeHolder<V, O> implements KeyframeValues<V, O> {
    final List<Keyframe<V>> keyframes;

    KeyframeHolder(V startValue) {
        this(Collections.singletonList(new Keyframe<>(startValue)));
    }

    KeyframeHolder(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override public boolean isEmpty() {
        // It counts as empty with no keyframes, or with exactly one keyframe that reports
        // isStatic, so a lone static keyframe is treated the same as none.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list prints as an empty string rather than as "values=[]".
        if (!keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
