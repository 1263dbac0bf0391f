package unnamed;

/**
 * Popup controller 用于控制弹窗的「展示 / 隐藏」。
 */
public interface PopupController {

    /**
     * 展示弹窗。
     */
    void show();

    /**
     * 隐藏弹窗。
     */
    void dismiss();

    /**
     * @return true 表示弹窗已展示
     */
    boolean isShowing();

    /**
     * 弹窗展示过程回调监听器。
     */
    interface PopupCallback {
        /**
         * 弹窗展示结果回调。
         *
         * @param success true 表示弹窗已成功展示
         */
        void onShowResult(boolean success);

        /**
         * Called when the popup is shown.
         */
        void onShow();

        /**
         * 弹窗被关闭时触发。
         */
        void onDismiss();
    }

    /**
     * 将当前弹窗控制器绑定到展示宿主。
     *
     * @param host     展示宿主
     * @param callback 展示 / 隐藏回调
     */
    void attach(PopupHost host, PopupCallback callback);

}
