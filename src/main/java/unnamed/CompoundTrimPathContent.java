package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The trim paths a shape applies one after another to its path.
 */
public class CompoundTrimPathContent {
    private final List<TrimPathContent> contents = new ArrayList<>();

    void addTrimPath(TrimPathContent trimPath) {
        contents.add(trimPath);
    }

    public void apply(Path path) {
        // Applies trims from the last added back to the first; keep that order when adding.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Utils.applyTrimPathIfNeeded(path, contents.get(i));
        }
    }
}
