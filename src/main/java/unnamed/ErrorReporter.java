package unnamed;

/**
 * Reports an SDK error (its type and the data that failed) to the SDK log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(AdResponseData data) {
        // A null response reports nothing.
        if (data == null) {
            return;
        }
        // adposId is left out when null; resultInfo is printed as it is, even when null.
        AdLog.error("xmscenesdk_ERROR", "错误上报：" + data.errorType
                + (data.adposId != null ? "，广告位：" + data.adposId : "")
                + "，信息：" + data.resultInfo);
    }
}
