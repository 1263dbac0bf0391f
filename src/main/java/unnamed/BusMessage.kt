package unnamed

/**
 * An Event posted through MessageBus (the same class under the name some view models use).
 */
typealias BusMessage<T> = Event<T>
