/*
 * Narrows the general task listener to download reporting: the generic callbacks for status
 * changes, progress, failures, messages and preparing are overridden with empty bodies. Subclasses
 * therefore implement only the three abstract download hooks for progress, pause and completion,
 * and may override the error and resume hooks. Both constructors pass straight to the base class,
 * one with its default priority and one with an explicit priority.
 */
package unnamed;

public abstract class DownloadProgressListener extends AbstractTaskListener {

   public DownloadProgressListener() {
      super();
   }

   public DownloadProgressListener(final int priority) {
      super(priority);
   }

   @Override
   protected void onTaskFailed(final AdTask task, final Throwable error, final int oldStatus, final int newStatus) {
   }

   @Override
   protected void onProgress(final AdTask task, final int newStatus, final int oldStatus) {
   }

   protected abstract void onDownloadProgress(final AdTask task, final long completedLength, final long totalLength);

   protected void onTaskError(final AdTask task, final Throwable error, final int statusCode,
                          final long networkTimeMs) {
   }

   /**
    * There is no default for this hook; every concrete subclass must supply it along with progress
    * and completion.
    */
   protected abstract void onDownloadPaused(final AdTask task, final long offset, final long totalLength);

   protected abstract void onDownloadComplete(final AdTask task, final long result, final long totalLength);

   protected void onTaskResumed(final AdTask task, final String filename, final boolean fileAvailable,
                                  final long completedLength, final long totalLength) {
   }

   @Override
   protected void onStatusChanged(final AdTask task, final int newStatus, final int oldStatus) {
   }

   @Override
   protected void onMessage(final AdTask task, final String message, final boolean error, final int newStatus, final int oldStatus) {
   }

   @Override
   protected void onPreparing(final AdTask task, final int newStatus, final int oldStatus) {
   }
}
