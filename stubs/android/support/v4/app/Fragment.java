package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, only for ARouter's compiler (arouter-compiler 1.5.2), which looks this
 * type up by name and stops where it is missing; a Gradle build's Jetifier renames that lookup to AndroidX instead.
 * Nothing in the app uses it.
 */
public class Fragment {
}
