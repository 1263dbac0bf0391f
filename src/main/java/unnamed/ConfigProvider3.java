package unnamed;

/**
 * Supplies an analytics instance's config, and says whether a time window applies to it.
 */
public interface ConfigProvider3 {
    com.huawei.hianalytics.f.b.a buildConfig();

    boolean isWithinWindow(long start, long end);
}
