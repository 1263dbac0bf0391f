package unnamed;

/**
 * A value computed for each animation frame; staticValue is an optional fixed value the
 * computation may use.
 */
public abstract class AbstractExpression<T> {
    /**
     * Null unless set by the constructor or setValue; evaluate decides whether to use it.
     */
    protected T staticValue;

    public AbstractExpression() {
    }

    public AbstractExpression(T staticValue) {
        this.staticValue = staticValue;
    }

    public final void setValue(T value) {
        this.staticValue = value;
    }

    public abstract T evaluate(FrameInfo<T> info);
}
