package unnamed;

import java.util.Objects;

/**
 * 提供一些前置校验的操作，方便输入的数据校验
 */
public final class Preconditions {

    /**
     * 不允许实例化当前类
     */
    private Preconditions() {
        // Throws even if called through reflection, so no instance ever exists.
        throw new UnsupportedOperationException();
    }

    /**
     * 强制判空
     * @param reference 传入对象
     * @param <T> 泛型
     * @return 当前对象
     */
    public static <T> T checkNotNull(T reference) {
        // Throws NullPointerException for null. Otherwise it returns the same reference, so it can
        // be used inline.
        return Objects.requireNonNull(reference);
    }

    /**
     * 判断条件是否为true，如果不满足，则报错
     * @param condition boolean类型，判断是否为true
     */
    public static void checkArgument(boolean condition) {
        // Throws IllegalArgumentException with no message when condition is false.
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
