/*
 * Single-method callback interface; implementers receive onClose with no arguments.
 */
package unnamed;

public interface CloseListener {
    void onClose();
}
