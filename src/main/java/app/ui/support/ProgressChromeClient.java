/*
 * On every page-load progress change, ignores the progress value and asks the fragment to update
 * its scroll progress from the WebView itself.
 */
package app.ui.support;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralera.client.ui.sale.SaleWebPreviewFragment;

public final class ProgressChromeClient extends WebChromeClient {
    public final SaleWebPreviewFragment fragment;

    public ProgressChromeClient(SaleWebPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // A null view throws here before the fragment is reached.
        Intrinsics.checkNotNullParameter(webView, "view");
        this.fragment.updateScrollProgress(webView);
    }
}
