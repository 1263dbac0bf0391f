/*
 * Factory for composable camera size selectors, each of which maps a list of sizes to a filtered
 * or reordered list. Predicate factories wrap a test in FilterSelector, which copies matching
 * sizes into a new list in input order. sequence chains selectors so that each one's output feeds
 * the next, while firstNonEmpty tries alternatives on the same input and keeps the first non-empty
 * result. The sort selectors differ: they reorder the list they are given in place and return that
 * same list.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.AspectRatio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraSizeSelectors {
    @NonNull
    public static CameraSizeSelector scoreWithin(AspectRatio ratio, float tolerance) {
        // Keeps sizes whose aspect ratio lies within tolerance of the target on both sides.
        // Example: 16:9 gives about 1.778; with tolerance 0.1 a 1920x1080 size passes, while 4:3
        // (1.333) is dropped.
        float target = ratio.toFloat();
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                float candidate = AspectRatio.of(size.getWidth(), size.getHeight()).toFloat();
                return candidate >= target - tolerance && candidate <= target + tolerance;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector firstNonEmpty(CameraSizeSelector... selectors) {
        return new FirstNonEmptySelector(selectors);
    }

    @NonNull
    public static CameraSizeSelector minWidth(int minWidth) {
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                // Every bound in this class is inclusive: a size exactly at the limit is kept.
                return size.getWidth() >= minWidth;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector maxArea(int maxArea) {
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getHeight() * size.getWidth() <= maxArea;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector maxWidth(int maxWidth) {
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getWidth() <= maxWidth;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector sortAscending() {
        return new CameraSizeSelector() {
            @Override
            @NonNull
            public List<Size> filter(@NonNull List<Size> list) {
                // Sorts the caller's list in place by Size's natural order, so Size must be
                // Comparable and the input list must be mutable.
                Collections.sort(list);
                return list;
            }
        };
    }

    @NonNull
    public static CameraSizeSelector minHeight(int minHeight) {
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getHeight() >= minHeight;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector sortDescending() {
        return new CameraSizeSelector() {
            @Override
            @NonNull
            public List<Size> filter(@NonNull List<Size> list) {
                Collections.sort(list);
                // Reversing the ascending sort gives largest-first order, again on the caller's
                // list.
                Collections.reverse(list);
                return list;
            }
        };
    }

    @NonNull
    public static CameraSizeSelector minArea(int minArea) {
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getHeight() * size.getWidth() >= minArea;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector sequence(CameraSizeSelector... selectors) {
        return new SequenceSelector(selectors);
    }

    @NonNull
    public static CameraSizeSelector maxHeight(int maxHeight) {
        return where(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getHeight() <= maxHeight;
            }
        });
    }

    @NonNull
    public static CameraSizeSelector where(@NonNull Predicate predicate) {
        return new FilterSelector(predicate);
    }

    private static class FirstNonEmptySelector implements CameraSizeSelector {
        private CameraSizeSelector[] selectors;

        @Override
        @NonNull
        public List<Size> filter(@NonNull List<Size> list) {
            CameraSizeSelector[] all = selectors;
            List<Size> result = null;
            // Each selector receives the original list, not the previous result. If all of them
            // return empty, the last empty result is returned; with no selectors a new empty list
            // is returned.
            for (CameraSizeSelector selector : all) {
                result = selector.filter(list);
                if (!result.isEmpty()) {
                    break;
                }
            }
            return result == null ? new ArrayList<>() : result;
        }

        private FirstNonEmptySelector(@NonNull CameraSizeSelector... selectors) {
            this.selectors = selectors;
        }
    }

    private static class SequenceSelector implements CameraSizeSelector {
        private CameraSizeSelector[] selectors;

        @Override
        @NonNull
        public List<Size> filter(@NonNull List<Size> list) {
            CameraSizeSelector[] all = selectors;
            // Order matters: a sort placed after the filters sorts the filtered copy, while
            // filters placed after a sort keep its order. With no selectors the input list comes
            // back unchanged.
            for (CameraSizeSelector selector : all) {
                list = selector.filter(list);
            }
            return list;
        }

        private SequenceSelector(@NonNull CameraSizeSelector... selectors) {
            this.selectors = selectors;
        }
    }

    private static class FilterSelector implements CameraSizeSelector {
        private Predicate predicate;

        @Override
        @NonNull
        public List<Size> filter(@NonNull List<Size> list) {
            // A fresh list is built, so filtering never modifies the caller's list.
            List<Size> result = new ArrayList<>();
            for (Size size : list) {
                if (predicate.test(size)) {
                    result.add(size);
                }
            }
            return result;
        }

        private FilterSelector(@NonNull Predicate predicate) {
            this.predicate = predicate;
        }
    }

    /**
     * Test applied to each size by where(); returning true keeps the size.
     */
    public interface Predicate {
        boolean test(@NonNull Size size);
    }
}
