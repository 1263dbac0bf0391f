package unnamed;

/**
 * A typed result code: the type of the outcome and the value it carries.
 */
public class Code<T> {
    private int type;
    private T result;

    /**
     * With no arguments, type is 0 and result is null.
     */
    public Code() {
    }

    public Code(int type) {
        this.type = type;
    }

    public Code(int type, T result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public T getResult() {
        return result;
    }
}
