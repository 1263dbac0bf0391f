/*
 * Wraps a greenrobot EventBus. The constructor copies each flag, the executor, the skip classes,
 * the indexes and a logger adapter from an EventBusBuilder into a greenrobot builder and builds it
 * once. All later calls forward to that delegate. getDefault lazily makes one shared instance with
 * default builder settings.
 */
package unnamed;

import org.greenrobot.eventbus.Logger;

import java.util.logging.Level;

/**
 * An event bus set up from an {@link EventBusBuilder}: registration, posting and sticky events are
 * done by a greenrobot EventBus built with the builder's settings.
 */
public class EventBus {
    /**
     * Volatile so a thread that sees a non-null value also sees the fully built instance published
     * by getDefault.
     */
    static volatile EventBus defaultInstance;

    private final org.greenrobot.eventbus.EventBus delegate;
    private final MainThreadSupport mainThreadSupport;

    public static EventBus getDefault() {
        EventBus instance = defaultInstance;
        if (instance == null) {
            synchronized (EventBus.class) {
                // Read again under the lock: another thread may have created the instance between
                // the first check and taking the lock.
                instance = defaultInstance;
                if (instance == null) {
                    instance = new EventBus(new EventBusBuilder());
                    defaultInstance = instance;
                }
            }
        }
        return instance;
    }

    public static EventBusBuilder builder() {
        return new EventBusBuilder();
    }

    /**
     * Package-private, so code outside this package gets an instance only through getDefault.
     */
    EventBus(EventBusBuilder builder) {
        // Final so the anonymous Logger below can capture it. Both log overloads forward to it
        // unchanged.
        final Logger3 logger = builder.getLogger();
        org.greenrobot.eventbus.EventBusBuilder target = org.greenrobot.eventbus.EventBus.builder()
                .eventInheritance(builder.eventInheritance)
                .strictMethodVerification(builder.strictMethodVerification)
                .logSubscriberExceptions(builder.logSubscriberExceptions)
                .logNoSubscriberMessages(builder.logNoSubscriberMessages)
                .sendSubscriberExceptionEvent(builder.sendSubscriberExceptionEvent)
                .sendNoSubscriberEvent(builder.sendNoSubscriberEvent)
                .throwSubscriberException(builder.throwSubscriberException)
                .executorService(builder.executorService)
                .ignoreGeneratedIndex(builder.ignoreGeneratedIndex)
                .logger(new Logger() {
                    @Override
                    public void log(Level level, String msg) {
                        logger.log(level, msg);
                    }

                    @Override
                    public void log(Level level, String msg, Throwable th) {
                        logger.log(level, msg, th);
                    }
                });
        // Null lists are skipped. Otherwise each class and index is added in list order.
        if (builder.skipClasses != null) {
            for (Class<?> clazz : builder.skipClasses) {
                target.skipMethodVerificationFor(clazz);
            }
        }
        if (builder.indexes != null) {
            for (SubscriberIndex index : builder.indexes) {
                target.addIndex(index);
            }
        }
        delegate = target.build();
        // Not passed to the greenrobot builder, so the delegate's own delivery threads do not use
        // it. It only answers isMainThread.
        mainThreadSupport = builder.getMainThreadSupport();
    }

    public void register(Object subscriber) {
        delegate.register(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return delegate.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        delegate.unregister(subscriber);
    }

    public void post(Object event) {
        delegate.post(event);
    }

    public void postSticky(Object event) {
        delegate.postSticky(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return delegate.getStickyEvent(eventType);
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return delegate.removeStickyEvent(eventType);
    }

    /** True when a main thread is known and the caller is on it (or no main thread is known). */
    public boolean isMainThread() {
        return mainThreadSupport == null || mainThreadSupport.isMainThread();
    }
}
