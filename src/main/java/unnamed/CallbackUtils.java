/*
 * Helpers that deliver a success result or a failure message to a ResultCallback2. A null callback
 * is ignored. Otherwise the call is wrapped in a Runnable and handed to TaskRunner.post instead of
 * being called inline.
 */
package unnamed;

/**
 * 回调工具类
 */
public class CallbackUtils {

    /**
     * 安全地执行成功回调
     */
    public static <T> void notifySuccess(ResultCallback2<T> callback, T result) {
        long start = System.currentTimeMillis();
        // A null callback is skipped and nothing is posted.
        if (callback != null) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    // The callback runs inside the posted Runnable, so any exception it throws is
                    // raised there and not in notifySuccess.
                    callback.onSuccess(result);
                    long elapsed = System.currentTimeMillis() - start;
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
    }

    /**
     * 安全地执行失败回调
     */
    public static void notifyFailure(ResultCallback2 callback, String errorMessage) {
        long start = System.currentTimeMillis();
        if (callback != null) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    // The callback is raw-typed, so only the error text reaches onFail; no result
                    // value is involved.
                    callback.onFail(errorMessage);
                    long elapsed = System.currentTimeMillis() - start;
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
    }
}
