/*
 * Collects EventBus settings through chained setters and creates buses from them, either as new
 * independent instances or as the single process-wide default. The fields are package-private, and
 * the builder passes itself to the EventBus constructor. Logger and main-thread support are
 * resolved on request, falling back to Android facilities only when the Android log and a main
 * looper are usable.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBusException;

public class EventBusBuilder {
    /**
     * One cached thread pool shared by every builder, and so by every bus built without its own
     * executor.
     */
    private final static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    boolean eventInheritance;
    /**
     * Null until addSkipClass is first called.
     */
    List<Class<?>> skipClasses;
    boolean strictMethodVerification;

    /**
     * Default: true
     */
    boolean logSubscriberExceptions = true;

    /**
     * Default: true
     */
    boolean logNoSubscriberMessages = true;

    /**
     * Default: true
     */
    boolean sendSubscriberExceptionEvent = true;

    /**
     * Default: true
     */
    boolean sendNoSubscriberEvent = true;

    /**
     * Default: false
     */
    boolean throwSubscriberException;

    /**
     * Starts as the shared pool; setExecutorService replaces it for this builder only.
     */
    ExecutorService executorService = DEFAULT_EXECUTOR;
    boolean ignoreGeneratedIndex = true;
    /**
     * Null until addIndex is first called; order of addition is kept and duplicates are not
     * filtered.
     */
    List<SubscriberIndex> indexes;
    Logger3 logger;
    MainThreadSupport mainThreadSupport;

    /**
     * Package-private, so only code in this package can create a builder.
     */
    EventBusBuilder() {
    }

    public EventBusBuilder setEventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public EventBusBuilder setStrictMethodVerification(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
        return this;
    }

    public EventBusBuilder setThrowSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    public EventBusBuilder setLogSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public EventBusBuilder setLogNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public EventBusBuilder setSendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public EventBusBuilder setSendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public EventBusBuilder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBusBuilder setIgnoreGeneratedIndex(boolean ignoreGeneratedIndex) {
        this.ignoreGeneratedIndex = ignoreGeneratedIndex;
        return this;
    }

    /**
     * Locks on the EventBus class so two threads cannot both install a default; a second call
     * throws EventBusException instead of replacing the bus already in use.
     */
    public EventBus installDefaultInstance() {
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new EventBusException(
                        "Default instance already exists." + " It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = build();
            return EventBus.defaultInstance;
        }
    }

    /**
     * Each call creates a separate bus, so calling it twice gives two independent instances.
     */
    public EventBus build() {
        return new EventBus(this);
    }

    /**
     * An explicit logger wins; otherwise the Android logger is used only if the Android log is
     * available and a main looper exists, else plain Java logging.
     */
    Logger3 getLogger() {
        if (logger != null) {
            return logger;
        } else {
            return Logger3.AndroidLogger.isAndroidLogAvailable() && getMainLooperOrNull() != null ? new Logger3.AndroidLogger("EventBus")
                    : new Logger3.JavaLogger();
        }
    }

    /**
     * Returns Object rather than Looper and turns a RuntimeException from Looper.getMainLooper
     * into null, so callers can detect a missing main looper.
     */
    Object getMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            // No usable Android main looper
            return null;
        }
    }

    /**
     * Returns null outside Android or when no main looper is available, so callers must handle
     * null.
     */
    MainThreadSupport getMainThreadSupport() {
        if (mainThreadSupport != null) {
            return mainThreadSupport;
        } else if (Logger3.AndroidLogger.isAndroidLogAvailable()) {
            Object looperOrNull = getMainLooperOrNull();
            return looperOrNull != null ? new MainThreadSupport.AndroidMainThreadSupport((Looper) looperOrNull) : null;
        } else {
            return null;
        }
    }

    public EventBusBuilder addIndex(SubscriberIndex index) {
        if (indexes == null) {
            indexes = new ArrayList<SubscriberIndex>();
        }
        indexes.add(index);
        return this;
    }

    /**
     * Set a specific log handler for all EventBus logging.
     */
    public EventBusBuilder setLogger(Logger3 logger) {
        this.logger = logger;
        return this;
    }

    public EventBusBuilder addSkipClass(Class<?> classToCheck) {
        if (skipClasses == null) {
            skipClasses = new ArrayList<Class<?>>();
        }
        skipClasses.add(classToCheck);
        return this;
    }

}
