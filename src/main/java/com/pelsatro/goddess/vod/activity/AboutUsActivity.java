package com.pelsatro.goddess.vod.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.publics.activity.BaseActivity;

/** Stand-in (the screen is missing from the tree): the legacy "about us" page, the text of its aboutUs extra. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        AboutUs aboutUs = (AboutUs) getIntent().getSerializableExtra("aboutUs");
        text.setText(aboutUs == null ? null : aboutUs.getAboutUs());
        setContentView(text);
    }
}
