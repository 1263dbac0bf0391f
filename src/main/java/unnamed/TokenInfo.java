package unnamed;

/**
 * The user's token for the SDK's requests and when it ends (ms).
 */
public class TokenInfo {
    private final String token;
    private final long endTime;

    public TokenInfo(String token, long endTime) {
        this.token = token;
        this.endTime = endTime;
    }

    public String getToken() {
        return token;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isExpired() {
        // An endTime of 0 or below never expires. Example: with endTime 1000, the token is expired
        // from 1001 ms.
        return endTime > 0 && System.currentTimeMillis() > endTime;
    }
}
