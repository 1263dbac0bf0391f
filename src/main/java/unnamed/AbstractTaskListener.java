/*
 * Base listener for the lifecycle of an AdTask. Subclasses must handle status changes,
 * preparation, errors, cancellation, progress and finish. Begin, start, message and failure hooks
 * default to doing nothing, and retry is off unless overridden.
 */
package unnamed;

public abstract class AbstractTaskListener{
	
	public AbstractTaskListener() {
		
	}
	
	/**
	 * The pri argument has no effect on the listener beyond the log call.
	 */
	public AbstractTaskListener(int pri) {
		// not handle priority any more
        LogHelper.log(this, "not handle priority any more");
	}
	
	protected boolean isRetryEnabled() {
		return false;
	}
	
	/**
	 * This is the only hook declared to throw Throwable, so an override may fail without wrapping
	 * the exception.
	 */
	protected void onTaskBegin(AdTask task) throws Throwable {
		
	}
	
	protected void onTaskStart(AdTask task) {
		
	}

	protected abstract void onStatusChanged(AdTask task, int resId, int totalLength);

	protected abstract void onPreparing(AdTask task, int completeLength, int totalLength);

	protected void onMessage(AdTask task, String content, boolean autoDismiss, int timeout, int resId) {
		
	}
	
	protected void onTaskFailed(AdTask task, Throwable e, int resId, int totalLength) {

	}

	protected abstract void onError(AdTask task, Throwable e);
	
	protected abstract void onCancel(AdTask task);
	
	protected abstract void onProgress(AdTask task, int completeLength, int totalLength);
	
	protected abstract void onFinish(AdTask task);
	

}
