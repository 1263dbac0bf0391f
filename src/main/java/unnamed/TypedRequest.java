package unnamed;

/**
 * A message of the SDK's event bus: a type code and its payload.
 */
public class TypedRequest<T> {
    /**
     * Both references are final and never change after construction.
     */
    private final int type;
    private final T data;

    public TypedRequest(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
