package unnamed;

/**
 * Hook run before each scheduler of the SchedulerPool is created (none is set by default).
 */
final class SchedulerHooks {
    static volatile Runnable onBeforeCreate;

    private SchedulerHooks() {
    }

    static void beforeCreate() {
        // Read once so a concurrent reset to null cannot slip between the check and the run.
        Runnable hook = onBeforeCreate;
        if (hook != null) {
            hook.run();
        }
    }
}
