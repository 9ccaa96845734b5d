package com.pelsatro.goddess.vod.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dralera.client.R;
import com.pelsatro.goddess.publics.activity.BaseActivity;

/** Stand-in (the screen is missing from the tree, and nothing tells its options): the legacy play-settings page, its title only. */
public class MyPlaySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.play_settings);
        setContentView(text);
    }
}
