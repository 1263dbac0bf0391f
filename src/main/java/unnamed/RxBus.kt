package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * RxJava bus used by the main screen: post hands a message to every current observer of its
 * class, on the posting thread.
 */
class RxBus private constructor() {

    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject keeps
     * nothing, so observers that subscribe after a post never see it.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> getEvent(clazz: Class<T>): Observable<T> = subject.ofType(clazz)

    companion object {
        private val INSTANCE = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = INSTANCE
    }
}
