package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Runs a Volley request synchronously and returns its response or throws VolleyError.
 */
public interface NetworkFetcher {

    FetchResponse performRequest(Request<?> request) throws VolleyError;
}
