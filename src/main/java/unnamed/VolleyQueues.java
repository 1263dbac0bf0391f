package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue the SDK's requests share, made on first use from the application
 * context.
 */
public class VolleyQueues {
    private static RequestQueue queue;

    /**
     * Synchronized so that concurrent first calls build one queue; the context of any later call
     * is ignored.
     */
    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
