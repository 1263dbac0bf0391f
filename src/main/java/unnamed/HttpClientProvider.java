/*
 * Lazily builds one OkHttpClient with a 15-second connect timeout and a 30-second read timeout,
 * and hands the same instance to every caller.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One shared OkHttpClient for the SDK's file downloads.
 */
public final class HttpClientProvider {
    /**
     * Kept volatile so that the null test outside the lock sees a fully built client.
     */
    private static volatile OkHttpClient client;

    private HttpClientProvider() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
