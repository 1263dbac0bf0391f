package com.telmeno.core.statistics.cache.repository;

/**
 * One cached statistics event waiting for upload: its name, its params as JSON text, the session it
 * belongs to and when it was cached.
 */
public class Stat {
    /**
     * Empty when no session had started?
     */
    public String sessionId;
    public String eventName;
    /** The event's params as JSON text; empty for none. */
    public String content;
    /** When the event was cached, in milliseconds. */
    public long statCacheTime;
    /**
     * Both flags start false, since they have no initializer.
     */
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
