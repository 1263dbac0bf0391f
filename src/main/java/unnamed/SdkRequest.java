package unnamed;

/**
 * A request the SDK sends and keeps registered in a CallbackRegistry until its answer comes.
 */
public class SdkRequest {
}
