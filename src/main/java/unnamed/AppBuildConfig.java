/*
 * Fixed constants marking a release, non-debug build and naming the library package.
 */
package unnamed;

public final class AppBuildConfig {

  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lzf.easyfloat";
}
