/*
 * Contract that takes an OkHttp request and may return a response or null.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Interceptor {

    @Nullable Response intercept(@NotNull Request request);

}
