package unnamed;

/**
 * Makes the downloader's store.
 */
public interface StoreFactory {

    interface Factory {
        DownloadStore create();
    }
}
