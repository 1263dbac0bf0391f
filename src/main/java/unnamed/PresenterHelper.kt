package unnamed

import com.quaronia.finevideo.base.BasePresenter

/**
 * Keeps the presenters an MVP screen attached, so they can all be detached together.
 */
class PresenterHelper {
    private val presenters = mutableListOf<BasePresenter<*>>()

    fun <V : BaseView> attach(view: V, presenter: BasePresenter<V>) {
        presenter.attachView(view)
        // The presenter is kept only if attachView returned normally.
        presenters.add(presenter)
    }

    /**
     * Presenters are detached in attach order and then forgotten, so a second release does
     * nothing.
     */
    fun release() {
        for (presenter in presenters) {
            presenter.detachView()
        }
        presenters.clear()
    }
}
