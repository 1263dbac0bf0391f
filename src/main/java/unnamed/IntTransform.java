/*
 * Declares a single int-to-int operation, with a nested factory whose identity transform returns
 * its argument unchanged.
 */
package unnamed;

public interface IntTransform {

    public abstract int applyInt(int param1Int);

    class IntTransforms {

        private IntTransforms() {
        }

        public static IntTransform identity() {
            return new IntTransform() {
                @Override
                public int applyInt(int value) {
                    return value;
                }
            };
        }
    }
}
