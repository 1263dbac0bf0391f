package unnamed;

import android.content.Context;

/**
 * One link of a chain of responsibility over scene ad paths.
 */
public interface ChainLink {
    /**
     * True when this link or one after it handled the path.
     */
    boolean handle(Context context, String sceneAdPath);

    /**
     * Sets the link that comes after this one in the chain.
     */
    void setNext(ChainLink link);

    ChainLink getNext();
}
