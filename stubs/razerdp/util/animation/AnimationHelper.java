// Stand-in for BasePopup's razerdp.util.animation.AnimationHelper: asAnimation() gives a builder that combines
// scale/translation steps into one view Animation, played as given (toShow) or reversed (toDismiss).
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    static final long DEFAULT_DURATION = 300L;

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private final List<ScaleConfig> scales = new ArrayList<>();
        private final List<TranslationConfig> translations = new ArrayList<>();

        public AnimationBuilder withScale(ScaleConfig config) {
            if (config != null) {
                scales.add(config);
            }
            return this;
        }

        public AnimationBuilder withTranslation(TranslationConfig config) {
            if (config != null) {
                translations.add(config);
            }
            return this;
        }

        public Animation toShow() {
            return build(true);
        }

        public Animation toDismiss() {
            return build(false);
        }

        private Animation build(boolean show) {
            AnimationSet set = new AnimationSet(true);
            for (ScaleConfig config : scales) {
                set.addAnimation(config.build(show));
            }
            for (TranslationConfig config : translations) {
                set.addAnimation(config.build(show));
            }
            // Every set here lasts 300 ms and decelerates, while the library's configs carry their
            // own duration and interpolator, which these configs cannot set.
            set.setDuration(DEFAULT_DURATION);
            set.setInterpolator(new DecelerateInterpolator());
            set.setFillAfter(!show);
            return set;
        }
    }
}
