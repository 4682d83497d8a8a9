/*
 * Shows one web page in a WebView, with the page's title in a bar above it and a back button.
 * getInstance uses the caller's bundle as the arguments, and initView reads its "url" entry and
 * loads it. The host passes key presses to onFragmentKeyDown, and the on-screen back button calls
 * it too, so both walk the same history.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.company.common.base.BaseFragment
import com.jaltevia.android.webApp.R

/**
 *    desc   : 显示web页面，参数url放在bundle中
 */
class WebFragment : BaseFragment() {
    /**
     * Kept for onFragmentKeyDown and null until initView has run, so a back key before then
     * finishes the activity.
     */
    private var mWebView: WebView? = null

    companion object {
        @JvmStatic
        fun getInstance(bundle: Bundle?): WebFragment {
            val fragment = WebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView() = R.layout.fragment_web

    override fun initView(rootView: View?) {
        val titleView = findViewById<TextView>(R.id.tv_web_title)
        findViewById<View>(R.id.iv_web_back).setOnClickListener { onFragmentKeyDown(KeyEvent.KEYCODE_BACK, null) }
        val webView = findViewById<WebView>(R.id.wv_web)
        mWebView = webView
        webView.settings.javaScriptEnabled = true
        // Links open inside this WebView, so they go into its history.
        webView.webViewClient = WebViewClient()
        // Each title the page reports replaces the bar's text.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                titleView.text = title
            }
        }
        // No url: the page stays empty.
        arguments?.getString("url")?.let { if (it.isNotBlank()) webView.loadUrl(it) }
    }

    /** Back walks the web history, then closes the page; true when the key was handled. */
    fun onFragmentKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys return false so the host can handle them.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        if (mWebView?.canGoBack() == true) mWebView!!.goBack() else activity?.finish()
        return true
    }
}
