package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide bus for Event messages: post hands an event to every current observer, on the
 * posting thread; observers that subscribe later do not see it.
 */
object EventBus2 {

    /**
     * Serialized so onNext from several threads is delivered one at a time, as Rx requires.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * Renamed on the JVM; otherwise its getter would clash with getInstance() below.
     */
    @get:JvmName("getBusInstance")
    val instance: EventBus2
        get() = this

    @JvmStatic
    fun getDefault(): EventBus2 = this

    @JvmStatic
    fun getInstance(): EventBus2 = this

    @JvmStatic
    fun shared(): EventBus2 = this

    fun post(event: Event<Any?>) {
        subject.onNext(event)
    }

    /** The posted messages of the given class. */
    fun <T : Any> observe(clazz: Class<T>): Observable<T> = subject.ofType(clazz)
}
