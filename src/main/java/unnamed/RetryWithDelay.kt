/*
 * Rx retry policy for retryWhen-style use: it numbers each upstream error and, for connection,
 * timeout and HTTP errors, emits a timer that triggers a resubscribe after a delay growing with
 * the attempt number. Any other error, or one past the retry limit, is re-emitted and ends the
 * stream.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RetryWithDelay : Function<Observable<out Throwable>, Observable<*>> {
    //最大重试次数
    private var maxRetryCount = 3

    //每次重试的时间间隔
    private var retryDelayMillis = 5 * 1000.toLong()

    constructor()

    /**
     * Keeps the default of 3 retries.
     */
    constructor(retryDelayMillis: Long) {
        this.retryDelayMillis = retryDelayMillis
    }

    constructor(maxRetryCount: Int, retryDelayMillis: Long) {
        this.maxRetryCount = maxRetryCount
        this.retryDelayMillis = retryDelayMillis
    }

    /**
     * Example with the defaults 3 and 5000: errors 1, 2 and 3 wait 5 s, 10 s and 15 s; error 4 has
     * index 4, not below 4, so it is passed on.
     */
    override fun apply(throwableObservable: Observable<out Throwable>): Observable<*> {
        return throwableObservable
        .zipWith(Observable.range(1, maxRetryCount + 1)) { throwable, i ->
            Attempt(i, throwable)
        }
        .flatMap { attempt ->
            when (attempt.error) {
                is ConnectException,
                is SocketTimeoutException,
                is TimeoutException,
                is HttpException ->
                    if (attempt.index < maxRetryCount + 1) {
                        //设置每次重试的时间间隔
                        Observable.timer(retryDelayMillis * attempt.index, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error(attempt.error)
                    }
                else -> Observable.error(attempt.error)
            }
        }
    }

    /**
     * Pairs an error with its 1-based attempt number from the zipped range.
     */
    private inner class Attempt(val index: Int, val error: Throwable)
}
