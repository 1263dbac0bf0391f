package unnamed;

/**
 * Event-bus message carrying an app event (type 0: reported by the app).
 */
public class ProcessEvent extends TypedRequest<ProcessPayload> {
    /**
     * Both arguments go to TypedRequest as given; nothing is checked here.
     */
    public ProcessEvent(int type, ProcessPayload payload) {
        super(type, payload);
    }
}
