package com.dralera.client.ui.itv

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dralera.client.ui.BaseActivity

/**
 * The ITV home's web preview of an advertising hot-row item (ItvHomeCallback kind 1): shows the page
 * named by [EXTRA_URL]. Missing in the tree; written with only what its caller uses.
 */
class ItvWebPreviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        webView.loadUrl(url)
    }

    companion object {
        const val EXTRA_URL = "extra_url"
    }
}
