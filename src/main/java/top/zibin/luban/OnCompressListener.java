package top.zibin.luban;

import java.io.File;

/**
 * Progress of one image compression.
 */
public interface OnCompressListener {
    /**
     * Called before the work begins.
     */
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
