package com.pelsatro.goddess.vod.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsatro.goddess.publics.activity.BaseActivity;

/** Stand-in (the screen is missing from the tree): the legacy web page, opening its webUrl extra. */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("webUrl");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
