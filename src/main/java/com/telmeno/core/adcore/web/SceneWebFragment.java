/*
 * Shows one URL in a WebView with JavaScript on. The URL can be set before or after the view
 * exists, and it survives recreation through the saved state.
 */
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.base.BaseFragment;

/**
 * A page of the SDK's web front end (task list, logout agreement) shown in a WebView.
 */
public class SceneWebFragment extends BaseFragment {
    private static final String KEY_HTML_URL = "htmlUrl";
    private String htmlUrl;
    private WebView webView;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
        // Before onCreateView or after onDestroyView, the URL is only stored, and onCreateView
        // loads it once the WebView exists.
        if (webView != null && htmlUrl != null) {
            webView.loadUrl(htmlUrl);
        }
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A URL set through setHtmlUrl before recreation wins over the saved one; the saved value
        // is used only when none was set.
        if (savedInstanceState != null && htmlUrl == null) {
            htmlUrl = savedInstanceState.getString(KEY_HTML_URL);
        }
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (htmlUrl != null) {
            webView.loadUrl(htmlUrl);
        }
        return webView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_HTML_URL, htmlUrl);
    }

    @Override
    public void onDestroyView() {
        // Nulling the field makes later setHtmlUrl calls only store the URL instead of loading it
        // into a destroyed WebView. The next onCreateView builds a new one.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
