/*
 * Callback that receives the new width and height after a size change.
 */
package unnamed;

public interface SizeChangeListener {
    void onSizeChanged(int width, int height);
}
