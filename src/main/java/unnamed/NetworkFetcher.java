/*
 * Interface that runs a Volley Request and returns its NetworkResponse, throwing VolleyError when
 * the request fails.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface NetworkFetcher {

    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
