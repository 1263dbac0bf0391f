package unnamed;

/**
 * The screen that asks for permissions and receives their result.
 */
public interface PermissionHost {
}
