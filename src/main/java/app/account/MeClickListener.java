/*
 * Click listener that serves sixteen MeFragment actions from one type. The kind code given at
 * construction picks which static handler receives the fragment and the clicked view. Codes 0 to
 * 14 each map to one handler, and any other value goes to onNetworkClick. Because the code is a
 * plain int, every caller and this switch must agree on each number, and reordering the cases
 * changes what existing codes do.
 */
package app.account;

import android.view.View;

import com.dralera.client.ui.me.MeFragment;

public final class MeClickListener implements View.OnClickListener {
    public final int kind;
    public final MeFragment fragment;

    public MeClickListener(MeFragment meFragment, int i) {
        this.kind = i;
        this.fragment = meFragment;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.kind) {
            case 0:
                MeFragment.onLoginClick(this.fragment, view);
                return;
            case 1:
                MeFragment.onLogoutClick(this.fragment, view);
                return;
            case 2:
                MeFragment.onDevicesClick(this.fragment, view);
                return;
            case 3:
                MeFragment.onSubscriptionClick(this.fragment, view);
                return;
            case 4:
                MeFragment.onLanguageClick(this.fragment, view);
                return;
            case 5:
                MeFragment.onPlayerSettingsClick(this.fragment, view);
                return;
            case 6:
                MeFragment.onHelpClick(this.fragment, view);
                return;
            case 7:
                MeFragment.onAboutClick(this.fragment, view);
                return;
            case 8:
                MeFragment.onShareClick(this.fragment, view);
                return;
            case 9:
                MeFragment.onClearCacheClick(this.fragment, view);
                return;
            case 10:
                MeFragment.onCheckUpdateClick(this.fragment, view);
                return;
            case 11:
                MeFragment.onFeedbackClick(this.fragment, view);
                return;
            case 12:
                MeFragment.onThemeClick(this.fragment, view);
                return;
            case 13:
                MeFragment.onParentalClick(this.fragment, view);
                return;
            case 14:
                MeFragment.onAccountClick(this.fragment, view);
                return;
            // The default case serves code 15 and every unknown or negative value alike, so a bad
            // code opens the network action instead of failing.
            default:
                MeFragment.onNetworkClick(this.fragment, view);
                return;
        }
    }
}
