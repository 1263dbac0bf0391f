/*
 * Shared static pool of three worker threads for background work, fed by a bounded queue.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutors {

	/**
	 * The queue holds up to 2048 tasks; once it is full, further submissions are silently dropped
	 * by DiscardPolicy.
	 */
	public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy()); //线程池

	static {
		// Lets even the three core threads end after 60 idle seconds.
		executor.allowCoreThreadTimeOut(true);
	}
}
