/*
 * Adds to AdListener a nested listener that is told an on or off state.
 */
package unnamed;

public interface AdStateCallbacks extends AdListener {

    interface ToggleListener {

        void onToggled(boolean on);

    }

}
