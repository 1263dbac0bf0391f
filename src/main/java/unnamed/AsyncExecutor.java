/*
 * Shares one static thread pool for plain Runnables and AsyncTasks. The SynchronousQueue holds no
 * waiting tasks, so each submission needs a free or new thread. On a 4-core device the core size
 * is 4 and the maximum is 4*2+1=9, and threads above the core size end after 20 idle seconds.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
    private static ExecutorService executor;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        executor =
                new ThreadPoolExecutor(cpuCount,
                        cpuCount * 2 + 1,
                        20, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>());
    }

    public static void execute(Runnable r) {
        try {
            // When every thread is busy the pool rejects the task. This catch only prints the
            // exception, so the runnable is dropped. executeOnPool has no such catch.
            executor.execute(r);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static <Params, Progress, Result> void executeOnPool(
            AsyncTask<Params, Progress, Result> task,
            Params... params) {
        task.executeOnExecutor(executor, params);
    }
}
