package unnamed;

/**
 * A context (usually an activity) that shows toasts in its own way instead of a system Toast.
 */
public interface ToastHost {

    /** Shows a long toast of the given type. */
    void showLongToast(int type, String text);

    /** Shows a toast of the given type for duration milliseconds at the given gravity. */
    void showToast(int type, String text, int duration, int gravity);
}
