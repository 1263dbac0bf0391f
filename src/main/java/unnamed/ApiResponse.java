/*
 * Wraps one request outcome: a status code fixed at construction plus, depending on the
 * constructor, an error message taken from a throwable, raw body bytes or a parsed JSON body. Only
 * the status code and the byte body are read back here. isSuccess judges the code alone, so a 200
 * with a null body still counts as success.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ApiResponse {
    private final int statusCode;
    private String errorMessage;
    private byte[] bodyBytes;
    private JSONObject jsonBody;

    public ApiResponse(int responseCode) {
        this.statusCode = responseCode;
    }

    public ApiResponse(int responseCode, Throwable throwable) {
        this.statusCode = responseCode;
        // A null throwable leaves errorMessage null rather than failing.
        if (throwable != null) {
            this.errorMessage = throwable.getMessage();
        }
    }

    public ApiResponse(int responseCode, JSONObject jsonBody) {
        this.statusCode = responseCode;
        this.jsonBody = jsonBody;
    }

    public ApiResponse(int responseCode, byte[] body) {
        this.statusCode = responseCode;
        this.bodyBytes = body;
    }

    public boolean isSuccess() {
        // Status 207 and HTTP client or server error codes (400 and above) count as failures;
        // every other code is treated as success.
        return statusCode != 207 && statusCode < 400;
    }

    @Nullable
    public byte[] getBody() {
        return bodyBytes;
    }
}
