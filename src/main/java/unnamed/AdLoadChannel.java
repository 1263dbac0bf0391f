package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * A load channel: takes ad loaders up to a concurrency limit and lets them go when they are done.
 */
public interface AdLoadChannel {

    /** Starts the loader when the channel is below its limit; false when it is full. */
    boolean submit(AdLoader loader);

    /** The loader is done (loaded, failed or destroyed) and no longer counts against the limit. */
    void release(AdLoader loader, boolean destroy);

    /**
     * The cap on how many loaders submit admits at the same time.
     */
    void setMaxConcurrency(int max);

    /**
     * Loaders that currently hold a slot.
     */
    int getLoaderCount();

    /** The channel's name, for the load log. */
    String getChannelName();
}
