package unnamed;

import android.content.Context;

/**
 * Base of the SDK's server services: a service's URLs are its host (getAppToken), its service name
 * and the path.
 */
public abstract class BaseProtocolService {
    protected final Context context;

    protected BaseProtocolService(Context context) {
        this.context = context;
    }

    /** The service's name on the host, the first part of every path. */
    protected abstract String getServiceName();

    /** The host the service's requests go to. */
    protected String getAppToken() {
        return ApiUrlHelper.getBaseUrl();
    }

    /** e.g. host "https://h/", service "s", path "/api/x" gives "https://h/s/api/x". */
    protected String buildUrl(String path) {
        // Plain concatenation with no separator added, so the host must end with "/" and the path
        // start with "/", as in the example.
        return getAppToken() + getServiceName() + path;
    }

    /** The URL of a path on this service, with an "rd" timestamp so no cache answers it. */
    protected String buildSignedUrl(String path) {
        return ApiUrlHelper.appendRandomParam(getAppToken(), getServiceName(), path);
    }

    /** A request builder on the SDK's shared queue, with the signed common header. */
    protected NetRequest2.Builder newRequest() {
        return NetRequest2.newBuilder(context);
    }
}
