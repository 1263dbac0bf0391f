/*
 * Callback that receives the new content when another process changes it.
 */
package unnamed;

public interface OuterProcessContentListener {
        void onContentChangedByOuterProcess(String content);
}
