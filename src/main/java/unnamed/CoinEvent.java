package unnamed;

/**
 * A step of a user-coin request, posted on AppEventBus: what (1/2/3 user info start/success/fail,
 * 11/12/13 add coin, 21/22/23 update coin) and its data (the user info or the error message).
 */
public class CoinEvent {
    private final int what;
    private final Object data;

    /**
     * For steps with no data; data is then null.
     */
    public CoinEvent(int what) {
        this(what, null);
    }

    public CoinEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
