/*
 * Declares the contract of a download task: control calls, byte-count and status queries, and task
 * callbacks inherited from TaskListener.Callback.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface Downloadable extends TaskListener.Callback {

    interface DownloadStarter {
        void start();

        boolean tryStart(AbstractTaskListener listener);
    }

    boolean pause();

    void free();

    long getTotalBytes();

    long getSoFarBytes();

    Throwable getErrorCause();

    boolean isReused();

    byte getStatus();

    boolean isRunning();

    boolean isCompleted();

    void reset();

    void start2();

    int getId();

    String getTargetFilePath();

    /**
     * Each handler takes a MessageSnapshot and returns a boolean, except handleError, which turns
     * a Throwable into a snapshot.
     */
    interface MessageCallback {

        boolean handleWarn(MessageSnapshot message);

        boolean handlePaused(MessageSnapshot message);

        boolean handleCompleted(MessageSnapshot message);

        MessageSnapshot handleError(Throwable message);

        boolean handleProgress(MessageSnapshot message);

        MessageHandler getMessageHandler();

    }
}
