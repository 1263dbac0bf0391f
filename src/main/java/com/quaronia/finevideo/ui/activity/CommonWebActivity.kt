/*
 * Shows an H5 page in a WebView with a title bar, a back button and a close button. Launcher.start
 * passes a URL and an optional title as intent extras. initData reads them, attaches a JsBridge
 * under the name "XM", installs the chrome and web clients, has the view model add phone
 * parameters to the URL, and loads the result. The web client keeps http(s) links inside the
 * WebView, sends tel: links to the dialer and hands other schemes to outside apps. Back walks the
 * WebView history before leaving.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCommonWebBinding
import com.quaronia.finevideo.vm.CommonWebVM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import unnamed.ActivityHelper
import unnamed.JsBridge
import unnamed.LogUtils

class CommonWebActivity : BaseVBActivity<ActivityCommonWebBinding, CommonWebVM>() {

    companion object Launcher {
        private const val TAG = "CommonWebActivity"
        /**
         * title may be null; the page's own title replaces it once onReceivedTitle fires.
         */
        fun start(activity: Activity, url: String, title: String? = null) {
            val intent = Intent()
            intent.putExtra("h5Url", url)
            intent.putExtra("h5Title", title)
            intent.setClass(activity,CommonWebActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var jsBridge: JsBridge? = null

    override fun initData() {
        ActivityHelper(this)
        val title = intent.getStringExtra("h5Title")
        val url = intent.getStringExtra("h5Url")
        binding.tvTitle.text = title
        // The null check keeps a single bridge if initData runs more than once.
        if (jsBridge == null) {
            jsBridge = JsBridge(this, binding.wbH5)
        }
        // The bridge is added before loadUrl, so the first page already sees window.XM.
        binding.wbH5.addJavascriptInterface(jsBridge!!, "XM")
        binding.wbH5.webChromeClient = chromeClient
        binding.wbH5.webViewClient = webViewClient
        // The view model keeps the built URL and it is read back with !!, so appendPhoneParams
        // must return a non-null value even when the h5Url extra is missing.
        viewModel.currentUrl = viewModel.appendPhoneParams(url)
        val currentUrl = viewModel.currentUrl!!
        binding.wbH5.loadUrl(currentUrl)
        // The Sensors Data JS hook gets the same URL; the http branch below repeats this pair.
        JSHookAop.loadUrl(binding.wbH5, currentUrl)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            handleBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivClose.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * The close button ends here, so the service dialog is dismissed and the keyboard hidden on
     * that path too.
     */
    override fun finish() {
        super.finish()
        viewModel.dismissServiceDialog()
        hideKeyboard()
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            binding.tvTitle.text = title
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Close appears only when history exists: hidden on the first page, shown after
            // following one link.
            binding.ivClose.visibility = if (view?.canGoBack() == true) View.VISIBLE else View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false leaves an empty URL to the WebView itself.
            if (TextUtils.isEmpty(url)) {
                return false
            }
            LogUtils.d(TAG, "shouldOverrideUrlLoading, url = $url")
            when {
                url.startsWith("tel:") -> {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    return true
                }
                // contains rather than startsWith, so a custom-scheme URL holding "https:"
                // anywhere, for example in a query parameter, is also loaded here.
                url.contains("https:") || url.contains("http:") -> {
                    view.loadUrl(url)
                    JSHookAop.loadUrl(view, url)
                    return true
                }
                else -> {
                    // Any other scheme goes to an outside app; if no app can take it, true is
                    // still returned so the WebView never tries to load it.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogUtils.d(TAG, "no activity to handle url = $url")
                        return true
                    }

                    if (url.startsWith("weixin://biz")) {
                        binding.wbH5.goBack() //打开微信后网页回退一页
                    }
                    return true
                }
            }
        }
    }

    /**
     * Used by ivBack: each press steps back one page, and the base handling runs only when no
     * history is left.
     */
    override fun handleBack() {
        if (binding.wbH5.canGoBack()) {
            binding.wbH5.goBack()
        } else {
            super.handleBack()
        }
    }
}
