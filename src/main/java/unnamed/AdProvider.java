package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * A behaviour value computed from the ads shown (ARPU and the like), uploaded when it changes.
 */
public interface AdProvider {
    /** Sends a changed value to the server. */
    interface UploadCallback {
        void upload(String value);
    }

    /**
     * Each shown ad may change the value; a change goes out through callback.upload.
     */
    void onAdShow(AdLoader adLoader, UploadCallback callback);

    void refresh(UploadCallback callback);

    /** The behaviour type code the value is uploaded under. */
    int getBehaviorType();
}
