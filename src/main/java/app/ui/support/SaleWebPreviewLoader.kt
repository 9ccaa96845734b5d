/*
 * Fetches the sale page HTML on the IO dispatcher, saves it in preferences under the cache key and
 * loads it into the web view if one exists. A failed or null fetch returns without changing
 * anything.
 */
package app.ui.support

import android.content.SharedPreferences
import app.api.model.container
import com.dralera.client.ui.sale.SaleWebPreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SaleWebPreviewFragment.loadSaleWebPreview(prefs: SharedPreferences, cacheKey: String, baseUrl: String) {
    val html = withContext(Dispatchers.IO) {
        runCatching { requireContext().container.repository.getSaleWebPage(baseUrl) }
            .getOrNull()
    } ?: return
    prefs.edit().putString(cacheKey, html).apply()
    webView?.loadHtml(baseUrl, html)
}
