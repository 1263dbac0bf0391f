/*
 * Holds one process-wide root telemetry configuration behind a lazily created singleton. A new
 * configuration is stored only when its version is higher than the stored one's, and a null
 * argument resets the stored value to an all-zero default.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Keeps track of Root Telemetry configuration.
 */
@KeepForSdk
public final class RootTelemetryManager {
    /**
     * Stored when setConfiguration receives null; version and all other fields are zero or false.
     */
    private static final RootTelemetryConfiguration DEFAULT_CONFIG =
            new RootTelemetryConfiguration(0, false, false, 0, 0);

    @Nullable
    private static RootTelemetryManager instance;

    /**
     * Stays null until the first setConfiguration call, so getConfiguration can return null before
     * then.
     */
    @Nullable private RootTelemetryConfiguration configuration;

    /**
     * Returns the shared instance of RootTelemetryManager.
     */
    @RecentlyNonNull
    @KeepForSdk
    public static synchronized RootTelemetryManager getInstance() {
        // Synchronized on the class, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new RootTelemetryManager();
        }
        return instance;
    }

    private RootTelemetryManager() {}

    /**
     * Versions must strictly increase: with version 3 stored, a new version 3 is ignored and
     * version 4 is stored. Null always resets to the default, even over a higher version, after
     * which any version above 0 is accepted.
     */
    @VisibleForTesting
    public final synchronized void setConfiguration(
            @Nullable RootTelemetryConfiguration configuration) {
        if (configuration == null) {
            this.configuration = DEFAULT_CONFIG;
        } else if (this.configuration != null
                && this.configuration.getVersion() >= configuration.getVersion()) {
            // Keep the existing config unless the new one ranks higher.
        } else {
            this.configuration = configuration;
        }
    }

    /**
     * Gets the configuration of this RootTelemetryManager
     */
    @RecentlyNullable
    @KeepForSdk
    public RootTelemetryConfiguration getConfiguration() {
        return configuration;
    }
}
