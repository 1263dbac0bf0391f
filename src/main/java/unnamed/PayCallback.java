package unnamed;

/**
 * Told how a WeChat payment ended.
 */
public interface PayCallback {
    void paySuccess();

    /**
     * code and msg carry the reason for the failure as the payment reported it.
     */
    void payFail(int code, String msg);
}
