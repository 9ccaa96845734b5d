package com.dralera.client.ui.sale

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.sale.LoadLatestHtml
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.model.container

/**
 * The sales web page of a top-menu item (written from its callers' uses): the page's HTML is
 * fetched from the item's sale URL, cached in preferences and shown in a WebView; the cached copy is
 * shown at once on the next visit. A thin bar shows how far the page has been scrolled.
 */
class SaleWebPreviewFragment : Fragment() {

    var webView: WebView? = null
    private var scrollProgress: ProgressBar? = null
    private var loadingView: View? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        web.webChromeClient = app.ui.support.ProgressChromeClient(this)
        web.setOnScrollChangeListener(app.ui.support.ScrollChangeForwarder(0, this))
        web.visibility = View.INVISIBLE
        root.addView(web, FrameLayout.LayoutParams(-1, -1))
        val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        bar.max = 1000
        root.addView(bar, FrameLayout.LayoutParams(-1, (3 * resources.displayMetrics.density).toInt(), Gravity.TOP))
        val loading = ProgressBar(context)
        root.addView(loading, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        webView = web
        scrollProgress = bar
        loadingView = loading
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(ARG_SALE_URL).orEmpty()
        if (url.isEmpty()) return
        val prefs = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val cacheKey = "html:$url"
        prefs.getString(cacheKey, null)?.let { showHtml(url, it) }
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val fetch = LoadLatestHtml(this@SaleWebPreviewFragment, url, null) as suspend CoroutineScope.() -> Any?
            val html = runCatching { coroutineScope(fetch) }.getOrNull()
            if (html !is String) return@launch
            // The cache is written only after a successful fetch, so a failure keeps the old copy.
            prefs.edit().putString(cacheKey, html).apply()
            showHtml(url, html)
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        scrollProgress = null
        loadingView = null
        super.onDestroyView()
    }

    fun showHtml(baseUrl: String, html: String) {
        webView?.loadHtml(baseUrl, html)
    }

    /** Shows the page's HTML; once it is drawn, the loading indicator gives way to it. */
    fun WebView.loadHtml(baseUrl: String, html: String) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
        post { onWebPreviewReady(this, loadingView, null, this@SaleWebPreviewFragment) }
    }

    /** The page's HTML from the sale URL, or null when it cannot be read. */
    suspend fun fetchLatestHtml(url: String): String? = withContext(Dispatchers.IO) {
        requireContext().container.repository.getSaleWebPage(url)
    }

    /** The bar shows the scrolled share of the page, 0..1000. */
    fun updateScrollProgress(view: WebView) {
        val bar = scrollProgress ?: return
        val range = (view.contentHeight * view.scale).toInt() - view.height
        bar.progress = if (range <= 0) 0 else (view.scrollY * 1000L / range).toInt().coerceIn(0, 1000)
    }

    companion object {
        const val ARG_SALE_URL = "sale_url"
        private const val PREFS = "sale_web_preview"

        @JvmStatic
        fun newInstance(saleUrl: String): SaleWebPreviewFragment =
            SaleWebPreviewFragment().apply { arguments = Bundle().apply { putString(ARG_SALE_URL, saleUrl) } }

        @JvmStatic
        fun handleScrollChange(fragment: SaleWebPreviewFragment, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            (view as? WebView)?.let { fragment.updateScrollProgress(it) }
        }

        /** The page is on screen: the loading indicator and any error view give way to it. */
        @JvmStatic
        fun onWebPreviewReady(webView: WebView, loadingView: View?, errorView: View?, fragment: SaleWebPreviewFragment) {
            loadingView?.visibility = View.GONE
            errorView?.visibility = View.GONE
            webView.visibility = View.VISIBLE
            fragment.updateScrollProgress(webView)
        }
    }
}
