package unnamed;

/**
 * SmartRefreshLayout's RefreshLayout api under its library name: the same type as {@link pf2}, which the
 * obfuscated header callbacks take.
 */
public interface RefreshLayout extends pf2 {
}
