package unnamed;

/**
 * The screen a PopupController shows its popup over.
 */
public interface PopupHost {
}
