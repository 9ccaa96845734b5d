/*
 * Shows the account in a single TextView: the account label followed by the user's alias, or the
 * user ID when the alias is null.
 */
package com.pelsatro.goddess.vod.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dralera.client.R;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.publics.activity.BaseActivity;

import account.AccountManager;

/** Stand-in (the screen is missing from the tree): the legacy user-info page, the signed-in account. */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = AccountManager.getInstance().getUser();
        // Falls back to the default user when nobody is signed in, so the label line has a user to
        // read.
        if (user == null) {
            user = AccountManager.getDefaultUser();
        }
        TextView text = new TextView(this);
        text.setText(getString(R.string.account_label) + (user.getAlias() == null ? user.getUserID() : user.getAlias()));
        setContentView(text);
    }
}
