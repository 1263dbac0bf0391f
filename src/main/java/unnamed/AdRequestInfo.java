/*
 * Mutable record of one ad request's settings and outcome, filled through setters with no getters
 * declared. loadCount is also public for direct access. requestId starts as an empty string, while
 * adUnitId starts null until it is set.
 */
package unnamed;

public class AdRequestInfo {

    private int priority;
    private int timeoutMs;
    public int loadCount;
    private int retryCount;
    private int errorCode;
    private String requestId = "";
    private String adUnitId;

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
