package unnamed

/**
 * The same app-wide bus as EventBus2, under the name some view models use; messages posted here
 * reach EventBus2's observers.
 */
typealias MessageBus = EventBus2
