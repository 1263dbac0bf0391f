package unnamed

/**
 * The contracts' presenter base: the same attach/detach pair as MvpPresenter.
 */
typealias BasePresenter<V> = MvpPresenter<V>
