package unnamed;

/**
 * An event of the app reported to the SDK: its tag and data.
 */
public class ProcessPayload {
    private final String tag;
    private final String data;

    /**
     * Either value may be null; nothing here checks them.
     */
    public ProcessPayload(String tag, String data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public String getData() {
        return data;
    }
}
