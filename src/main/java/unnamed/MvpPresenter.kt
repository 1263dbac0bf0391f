/*
 * Presenter contract that binds a view of type V and later releases it.
 */
package unnamed

interface MvpPresenter<V : BaseView> {
    fun attachView(mView: V)

    fun detachView()
}
