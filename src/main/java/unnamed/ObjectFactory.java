package unnamed;

/**
 * Makes one object on the first get and hands the same one out after that.
 */
public abstract class ObjectFactory<T> {
    private volatile T instance;

    protected abstract T create(Object[] args);

    /**
     * args only matter on the first call; every later call returns the first instance.
     */
    public final T get(Object[] args) {
        // Double-checked with volatile, so create runs once across threads; a null from create is
        // tried again on the next get.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create(args);
                }
            }
        }
        return instance;
    }
}
