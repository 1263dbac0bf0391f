/*
 * Callback that receives a float value each time it changes.
 */
package unnamed;

public interface FloatValueListener {
    void onValueChanged(float value);
}
