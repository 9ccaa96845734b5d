/*
 * Shows a help web page under a fixed title bar, with the whole layout built in code rather than
 * inflated. The page URL comes from an intent extra. The WebView is kept in a field so that state
 * saving can store its history and bounds. onCreate restores that state instead of reloading when
 * a saved bundle holds it, and onDestroy stops, detaches and destroys the view before clearing the
 * field.
 */
package com.dralera.client.ui.me;

import app.task.HelpPageCompanion;
import app.account.HelpChromeClient;
import app.account.HelpWebViewClient;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.R;
import com.dralera.client.ui.BaseActivity;

public final class HelpPageActivity extends BaseActivity {

    private static final int PAGE_BACKGROUND_COLOR = Color.parseColor("#191919");
    private static final int TITLE_BAR_COLOR = Color.parseColor("#1F232B");
    /**
     * onCreate reads this same key as a literal, so both must change together.
     */
    private static final String EXTRA_URL = "extra_help_page_url";
    /**
     * The element id check keeps repeated injection from adding a second style element.
     */
    private static final String HIDE_PAGE_TOP_BAR_JS =
        "\n            (function() {\n              if (document.getElementById('app-help-hide-topbar')) return;\n              var style = document.createElement('style');\n              style.id = 'app-help-hide-topbar';\n              style.textContent = '.notion-topbar,.notion-topbar-mobile,.notion-topbar-container{display:none!important;}';\n              (document.head || document.documentElement).appendChild(style);\n            })();\n        ";

    public static final HelpPageCompanion Companion = new HelpPageCompanion();
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty URL instead of null.
        String url = this.getIntent().getStringExtra("extra_help_page_url");
        if (url == null) {
            url = "";
        }
        float density = this.getResources().getDisplayMetrics().density;
        TextView titleView = new TextView(this);
        titleView.setText(this.getString(R.string.help_page_title, this.getString(R.string.me)));
        // -1 is opaque white, unit 2 is scaled pixels (sp), and gravity 17 is centered.
        titleView.setTextColor(-1);
        titleView.setTextSize(2, 20f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(17);
        titleView.setSingleLine(true);
        titleView.setBackgroundColor(TITLE_BAR_COLOR);
        // 16dp converted to pixels and truncated, used for the left and right padding only.
        int horizontalPadding = (int) (16 * density);
        titleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        WebView webView = new WebView(this);
        webView.setBackgroundColor(PAGE_BACKGROUND_COLOR);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new HelpChromeClient());
        webView.setWebViewClient(new HelpWebViewClient());
        this.webView = webView;

        LinearLayout content = new LinearLayout(this);
        // Orientation 1 stacks the children vertically.
        content.setOrientation(1);
        content.setBackgroundColor(PAGE_BACKGROUND_COLOR);
        // The title gets the full width (-1 is MATCH_PARENT) and a fixed 56dp height.
        content.addView(
            titleView,
            new LinearLayout.LayoutParams(-1, (int) (56 * density))
        );
        // Height 0 with weight 1 makes the WebView fill all space below the title.
        content.addView(
            webView,
            new LinearLayout.LayoutParams(-1, 0, 1.0f)
        );
        this.setContentView(content);

        // restoreState returns null when the bundle holds no WebView state, so the URL is loaded
        // fresh on first creation or when restore fails.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(url);
        }
        webView.requestFocus();
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent before destroy, and the field is cleared so a later
        // call here or in state saving sees no WebView.
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
            ViewParent parent = webView.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeView(webView);
            }
            webView.destroy();
        }
        this.webView = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores history and bounds so that recreation in onCreate restores the page instead of
        // reloading it.
        WebView webView = this.webView;
        if (webView != null) {
            webView.saveState(outState);
        }
    }

}
