package unnamed;

/**
 * Takes the messages (snapshots) of one download task and hands them to its listener.
 */
public interface MessageHandler {
}
