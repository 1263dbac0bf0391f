package unnamed;

/**
 * An int posted on the event bus (EventPoster.postIntEvent).
 */
public class IntEvent {
    private final int value;

    /**
     * The value is fixed at construction, so every subscriber reads the same number.
     */
    public IntEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
