/*
 * Base presenter that holds the view, a CompositeDisposable for its subscriptions, and its
 * lifecycle registration. attachView creates a fresh container and, when the view is a
 * LifecycleOwner, observes it. At ON_DESTROY the presenter runs onPresenterDestroy, then
 * detachView, which disposes subscriptions and drops the view, then unregisters. Until attachView
 * runs, and again after detachView, the container is null, so addDisposable silently drops what it
 * is given.
 */
package com.quaronia.finevideo.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.BaseView
import unnamed.IPresenter
import unnamed.LogUtil

/**
 * Presenter 基类
 *
 * 定义 Presenter 的通用行为
 */
abstract class BasePresenter<V : BaseView> : IPresenter<V>, LifecycleObserver {

    companion object {
        val version = 1
    }

    private var disposables: CompositeDisposable? = null
    var view: V? = null
        private set

    fun isViewAttached(): Boolean = view != null

    override fun attachView(mView: V) {
        disposables = CompositeDisposable()
        this.view = mView
        // Only views that are LifecycleOwners get the automatic ON_DESTROY cleanup; others need
        // detachView called explicitly.
        if (mView is LifecycleOwner) {
            (mView as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    open fun checkViewAttached() {
        if (!isViewAttached()) {
            // Throws when the view is null, i.e. before attachView or after detachView.
            throw MvpViewNotAttachedException()
        }
    }

    /**
     * 将请求数据序列化为 JSON 字符串
     */
    fun toJson2(requestData: Any): String {
        return Gson().toJson(requestData)
    }

    override fun detachView() {
        clearDisposables()
        LogUtil.logInfo("detachView():" + (view?.javaClass?.name))
        view = null
    }

    open fun addDisposable(disposable: Disposable?) {
        // A null disposable is ignored.
        disposable?.let {
            disposables?.add(it)
        }
    }

    private fun clearDisposables() {
        // clear disposes every held subscription, and nulling the container makes later
        // addDisposable calls do nothing.
        disposables?.clear()
        disposables = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Subclass cleanup runs first, while the view is still attached and subscriptions are
        // still live.
        onPresenterDestroy()
        detachView()
        lifecycleOwner.lifecycle.removeObserver(this)
        LogUtil.logInfo("onDestroy: ${this.javaClass.name}")
    }

    /**
     * Presenter 销毁时的回调
     *
     * 子类可以重写此方法来执行自定义的清理逻辑
     * 但不需要调用 super
     */
    open fun onPresenterDestroy() {

    }

    private class MvpViewNotAttachedException : RuntimeException(
        "Please call IPresenter.attachView(IBaseView) before requesting data to the IPresenter"
    )
}
