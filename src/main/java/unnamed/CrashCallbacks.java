/*
 * Keeps separate registries of crash listeners for launch, Java, native and ANR crashes, plus OOM
 * and crash-info listeners, each in a CopyOnWriteArrayList so registration can run while another
 * thread iterates. Package-private add and remove methods change the registries, and the public
 * getters hand out the live lists themselves, not copies. A CrashType picks which list addCallback
 * and removeCallback touch, and ALL touches the four ICrashCallback lists but not the OOM or
 * crash-info lists.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.apm.insight.CrashInfoCallback;
import com.apm.insight.CrashType;
import com.apm.insight.ICrashCallback;
import com.apm.insight.IOOMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 崩溃回调
 */
public class CrashCallbacks {
    /**
     * Copy-on-write lists make each add or remove copy the array, so iterating a list returned by
     * a getter never throws ConcurrentModificationException even if a callback is removed during
     * dispatch.
     */
    private final List<ICrashCallback> launchCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> javaCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> nativeCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> anrCallbacks = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<>();
    private final List<CrashInfoCallback> crashInfoCallbacks = new CopyOnWriteArrayList<>();

    /**
     * 获取ANR回调
     *
     * @return ANR回调列表
     */
    @NonNull
    public List<ICrashCallback> getAnrCallbacks() {
        return anrCallbacks;
    }

    /**
     * 获取Native回调
     *
     * @return Native回调列表
     */
    @NonNull
    public List<ICrashCallback> getNativeCallbacks() {
        return nativeCallbacks;
    }

    /**
     * 添加OOM回调
     *
     * @param callback OOM回调
     */
    void addOOMCallback(IOOMCallback callback) {
        oomCallbacks.add(callback);
    }

    /**
     * 移除回调
     *
     * @param callback 回调
     * @param crashType 崩溃类型
     */
    void removeCallback(ICrashCallback callback, CrashType crashType) {
        // A null crashType throws NullPointerException from the enum switch. List.remove drops
        // only the first equal entry, so a callback added twice needs two removals.
        switch (crashType) {
            case LAUNCH:
                launchCallbacks.remove(callback);
                break;
            case JAVA:
                javaCallbacks.remove(callback);
                break;
            case NATIVE:
                nativeCallbacks.remove(callback);
                break;
            case ANR:
                anrCallbacks.remove(callback);
                break;
            // ALL removes the callback from each of the four lists. The missing break only falls
            // into the empty default, so it has no further effect.
            case ALL:
                launchCallbacks.remove(callback);
                javaCallbacks.remove(callback);
                nativeCallbacks.remove(callback);
                anrCallbacks.remove(callback);
            default:
                break;
        }
    }

    /**
     * 获取崩溃信息回调
     *
     * @return 崩溃信息回调列表
     */
    @NonNull
    public List<CrashInfoCallback> getCrashInfoCallbacks() {
        return crashInfoCallbacks;
    }

    /**
     * 添加崩溃信息回调
     *
     * @param callback 崩溃信息回调
     */
    public void addCrashInfoCallback(CrashInfoCallback callback) {
        // Unlike addCallback, this skips a callback already present by equals, so crash-info
        // callbacks are kept without duplicates.
        if (!crashInfoCallbacks.contains(callback)) {
            crashInfoCallbacks.add(callback);
        }
    }

    /**
     * 获取Java崩溃回调
     *
     * @return Java崩溃回调列表
     */
    @NonNull
    public List<ICrashCallback> getJavaCallbacks() {
        return javaCallbacks;
    }

    /**
     * 添加回调
     *
     * @param callback 回调
     * @param crashType 崩溃类型
     */
    void addCallback(ICrashCallback callback, CrashType crashType) {
        // No duplicate check is made, so adding the same callback twice for JAVA means it sits in
        // the java list twice. Adding it with ALL and then with JAVA gives the java list two
        // entries.
        switch (crashType) {
            case LAUNCH:
                launchCallbacks.add(callback);
                break;
            case JAVA:
                javaCallbacks.add(callback);
                break;
            case NATIVE:
                nativeCallbacks.add(callback);
                break;
            case ANR:
                anrCallbacks.add(callback);
                break;
            case ALL:
                launchCallbacks.add(callback);
                javaCallbacks.add(callback);
                nativeCallbacks.add(callback);
                anrCallbacks.add(callback);
            default:
                break;
        }
    }

    /**
     * 移除OOM回调
     *
     * @param callback OOM回调
     */
    void removeOOMCallback(IOOMCallback callback) {
        oomCallbacks.remove(callback);
    }

    /**
     * 获取OOM回调
     *
     * @return OOM回调列表
     */
    @NonNull
    public List<IOOMCallback> getOOMCallbacks() {
        return oomCallbacks;
    }

    /**
     * 获取启动崩溃回调
     *
     * @return 启动崩溃回调列表
     */
    @NonNull
    public List<ICrashCallback> getLaunchCallbacks() {
        return launchCallbacks;
    }
}
