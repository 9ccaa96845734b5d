/*
 * Chrome client that runs a style-injecting script in the page on every load-progress update, not
 * just once per load.
 */
package app.account;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HelpChromeClient extends WebChromeClient {
    // Injects a style that hides the Notion top bar on the help page.
    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The script returns early once the element id exists, so the many progress callbacks add
        // the style only once per document; each new page starts without it and gets it again.
        view.evaluateJavascript("\n            (function() {\n              if (document.getElementById('app-help-hide-topbar')) return;\n              var style = document.createElement('style');\n              style.id = 'app-help-hide-topbar';\n              style.textContent = '.notion-topbar,.notion-topbar-mobile,.notion-topbar-container{display:none!important;}';\n              (document.head || document.documentElement).appendChild(style);\n            })();\n        ", null);
    }
}
