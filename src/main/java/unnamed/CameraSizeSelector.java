package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Picks, from the sizes a camera offers, the ones that fit; the first of the result is used.
 */
public interface CameraSizeSelector {

    /**
     * Must not return null; an empty list leaves no size to use.
     */
    @NonNull
    List<Size> filter(@NonNull List<Size> list);
}
