package unnamed;

/**
 * 网络请求回调接口
 */
public interface RequestCallback {

    /**
     * 请求完成回调
     */
    void onComplete(boolean success, String result, String errorMessage);

    /**
     * 请求错误回调
     */
    void onError(int code, String message);
}
