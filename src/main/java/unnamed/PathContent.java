package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Animation content that draws as a path.
 */
public interface PathContent extends Content {
    /**
     * Callers read the returned Path to draw it or combine it with others.
     */
    Path getPath();
}
