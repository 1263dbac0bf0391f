/*
 * Builds a config object from a settings source and checks time windows against that source's tag.
 * buildConfig reads seven source values into a fresh object on each call, so later source changes
 * appear only in configs built afterwards.
 */
package unnamed;

public class ConfigSettingsProvider implements ConfigProvider3 {
    private SettingsSource settingsSource;

    public ConfigSettingsProvider(SettingsSource source) {
        this.settingsSource = source;
    }

    @Override
    public com.huawei.hianalytics.f.b.a buildConfig() {
        com.huawei.hianalytics.f.b.a config = new com.huawei.hianalytics.f.b.a();
        config.PDG(this.settingsSource.getCollectUrl());
        config.Cdi(this.settingsSource.getAppId());
        config.WqN(this.settingsSource.getTag());
        config.Ax0v(this.settingsSource.getChannel());
        config.S2AJk(this.settingsSource.getAppVersion());
        config.PCd(this.settingsSource.getUserId());
        config.JGy(this.settingsSource.getDeviceId());
        return config;
    }

    @Override
    public boolean isWithinWindow(long start, long end) {
        // The window test uses only the tag, not the ids, versions or url.
        return SettingsUtils.isInTimeRange(this.settingsSource.getTag(), start, end);
    }
}
