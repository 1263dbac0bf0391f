package unnamed

import android.app.Activity

import com.quaronia.finevideo.ui.widget.LoadingDialog

/**
 * View基础接口
 */
interface BaseView {
    
    /**
     * 获取加载对话框
     */
    val loadingDialog: LoadingDialog?
    
    /**
     * 隐藏加载对话框
     */
    fun dismissLoadingDialog()
    
    /**
     * 显示错误信息
     */
    fun showErrorMessage(message: String?)
    
    /**
     * 显示信息
     */
    fun showInfo(message: String)

    
    /**
     * 显示空状态
     */
    fun showEmptyState()
    
    /**
     * 隐藏空状态
     */
    fun hideEmptyState()
    
    /**
     * 显示标题
     */
    fun showTitle(title: String)
    
    /**
     * 设置进度
     */
    fun setProgress(progress: Int)
    
    /**
     * 显示Toast消息
     */
    fun showToast(message: String)
    
    /**
     * 获取Activity实例
     */
    val activity: Activity?
    
    /**
     * 隐藏错误状态
     */
    fun hideError()
}
