/*
 * Link in a chain of handlers. handle first asks this link's canHandle and returns true if it
 * accepts. Otherwise it passes the same arguments to the next link, so the first accepting link
 * ends the walk.
 */
package unnamed;

import android.content.Context;

//抽象处理者-实现类
public abstract class ChainedHandler implements ChainLink {
    protected ChainLink next;

    @Override
    public boolean handle(Context context, String sceneAdPath) {

        if(canHandle(context, sceneAdPath)) {
            return true;
        } else if(next != null) {
            return next.handle(context, sceneAdPath);
        } else {
            // Reached only when this link declines and no next link is set, so an unaccepted
            // request ends as false.
            return false;
        }


    }

    public abstract boolean canHandle(Context context, String sceneAdPath);

    @Override
    public void setNext(ChainLink link) {
        next = link;
    }

    @Override
    public ChainLink getNext() {
        return next;
    }
}
