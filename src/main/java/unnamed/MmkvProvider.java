package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Opens the named MMKV stores the SDK keeps. Stores are shared between processes, as the SDK's
 * services read them from more than one.
 */
public final class MmkvProvider {

    private MmkvProvider() {
    }

    /** A store of user data (login, phone, ids) under the given name. */
    public static MMKV getStore(String name) {
        // Both getters open the same kind of store, so the same name gives the same store from
        // either one.
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }

    /** A cache store (configs, ARPU data) under the given name. */
    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }
}
