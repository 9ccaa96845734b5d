/*
 * Web view client for the help page that keeps every navigation inside the WebView and injects the
 * same guarded style script at two points of each page load.
 */
package app.account;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HelpWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load each link itself instead of handing it to another
        // app.
        return false;
    }

    // Injects a style that hides the Notion top bar on the help page.
    @Override
    public final void onPageCommitVisible(WebView view, String str) {
        // Commit-visible fires when the new page first draws, so the style applies before most of
        // the content shows.
        view.evaluateJavascript("\n            (function() {\n              if (document.getElementById('app-help-hide-topbar')) return;\n              var style = document.createElement('style');\n              style.id = 'app-help-hide-topbar';\n              style.textContent = '.notion-topbar,.notion-topbar-mobile,.notion-topbar-container{display:none!important;}';\n              (document.head || document.documentElement).appendChild(style);\n            })();\n        ", null);
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        // This is a second injection when loading ends. If the element from the commit-visible run
        // is still there, the id check returns at once, so at most one style element exists.
        view.evaluateJavascript("\n            (function() {\n              if (document.getElementById('app-help-hide-topbar')) return;\n              var style = document.createElement('style');\n              style.id = 'app-help-hide-topbar';\n              style.textContent = '.notion-topbar,.notion-topbar-mobile,.notion-topbar-container{display:none!important;}';\n              (document.head || document.documentElement).appendChild(style);\n            })();\n        ", null);
    }
}
