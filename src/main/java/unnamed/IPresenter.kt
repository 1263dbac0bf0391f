package unnamed

/**
 * The presenter contract BasePresenter implements: the same attachView/detachView pair as
 * MvpPresenter, under the name the base classes use.
 */
typealias IPresenter<V> = MvpPresenter<V>
