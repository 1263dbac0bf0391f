package unnamed;

/**
 * SdkRequest 注册/注销
 */
public interface CallbackRegistry {

    /**
     * @param requestId 请求 id
     * @param request 封装的请求
     */
    void register(String requestId, SdkRequest request);

    /**
     * @param request 封装的请求
     */
    void unregister(SdkRequest request);


}
