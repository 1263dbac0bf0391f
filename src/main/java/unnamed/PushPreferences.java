package unnamed;

/**
 * Where the push channels keep the registration id their push service gave them, one per channel
 * type.
 */
public final class PushPreferences {
    private static final String STORE = "scenead_push";
    private static final String KEY_REG_ID = "push_reg_id_";

    private PushPreferences() {
    }

    public static void saveRegId(int type, String regId) {
        // The key is the prefix plus the type, e.g. type 3 gives push_reg_id_3. A new id
        // overwrites the old one.
        MmkvProvider.getStore(STORE).encode(KEY_REG_ID + type, regId);
    }
}
