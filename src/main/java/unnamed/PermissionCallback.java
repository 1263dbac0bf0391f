package unnamed;

/**
 * Told the outcome of a permission request made through a PermissionRequester.
 */
public interface PermissionCallback {
}
