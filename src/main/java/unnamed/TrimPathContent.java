package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lottie's trim path content with its trim type and change listeners open to the shapes it trims.
 */
public class TrimPathContent extends com.airbnb.lottie.animation.content.TrimPathContent {
    private final ShapeTrimPath.Type type;
    /**
     * Filled by the shapes that apply this trim; every shape that registered is told of each
     * change.
     */
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        super(layer, trimPath);
        type = trimPath.getType();
    }

    ShapeTrimPath.Type getType() {
        return type;
    }

    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * A change of start, end or offset is passed on to every shape that applies this trim.
     */
    @Override
    public void onValueChanged() {
        // Super runs first so that this trim's own values are up to date before the shapes are
        // told.
        super.onValueChanged();
        // An indexed loop, so no iterator is allocated on each value change.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }
}
