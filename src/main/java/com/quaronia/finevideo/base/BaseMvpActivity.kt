/*
 * Activity base for MVP screens: API errors are shown through showErrorMessage and logged, and
 * presenters are handed to a PresenterHelper that is released when the activity is destroyed.
 */
package com.quaronia.finevideo.base

import unnamed.BaseView
import unnamed.PresenterHelper

/**
 * 基础MVP Activity类
 *
 * 提供通用的MVP架构支持，统一Presenter管理、错误处理和生命周期清理
 */
abstract class BaseMvpActivity : BaseActivity(), BaseView {

    /**
     * One helper per activity; every presenter attached through attachPresenter is held here.
     */
    private val presenterHelper = PresenterHelper()

    // ==================== 错误处理 ====================

    /**
     * API请求错误统一处理
     *
     * @param errorMsg 错误信息
     */
    override fun onApiError(errorMsg: String) {
        showErrorMessage(errorMsg)
        logDebug("*** showError = $errorMsg")
    }

    // ==================== 生命周期 ====================

    override fun onDestroy() {
        super.onDestroy()
        // Released after the base class has finished its own destroy work.
        presenterHelper.release()
    }

    /**
     * 绑定并启动Presenter
     *
     * @param view 视图接口
     * @param presenter Presenter实例
     */
    fun <V : BaseView> attachPresenter(view: V, presenter: BasePresenter<V>) {
        presenterHelper.attach(view, presenter)
    }
}
