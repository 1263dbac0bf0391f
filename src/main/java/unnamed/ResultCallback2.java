package unnamed;

/**
 * Answer of an asynchronous SDK call: the result, or a failure message.
 */
public interface ResultCallback2<T> {
    void onSuccess(T result);

    /**
     * Only a message is given, with no error code or exception.
     */
    void onFail(String errorMessage);
}
