/*
 * Routes a click to one of three handlers chosen by a kind code fixed at construction, passing
 * along the stored index and target. The two-argument constructor always builds kind 1 for an
 * AuroraVodActivity, while the three-argument one accepts any kind. onClick casts the target to
 * match the kind, so a target of the wrong type throws ClassCastException at click time.
 */
package app.account;

import android.view.View;

import com.dralera.client.ui.itv.CatchupItemAdapter;
import com.dralera.client.ui.me.SubscriptionPaymentActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final int index;
    public final Object target;

    public ActionClickListener(AuroraVodActivity activity, int index) {
        this.kind = 1;
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // A kind outside 0 to 2 matches no case, and the click does nothing.
        switch (this.kind) {
            case 0:
                SubscriptionPaymentActivity.onServicePackClick((SubscriptionPaymentActivity) this.target, this.index, view);
                return;
            case 1:
                AuroraVodActivity.onSidebarClick(this.index, (AuroraVodActivity) this.target, view);
                return;
            case 2:
                {
                    androidx.media3.ui.i optionAdapter = (androidx.media3.ui.i) this.target;
                    int selected = optionAdapter.f;
                    int position = this.index;
                    androidx.media3.ui.q_2 controlView = optionAdapter.g;
                    // The call to q_2.b is skipped when index equals the adapter's field f, but
                    // the dismiss below runs either way.
                    if (position != selected) {
                        androidx.media3.ui.q_2.b(controlView, optionAdapter.e[position]);
                    }
                    controlView.v.dismiss();
                    return;
                }
        }
    }

    public ActionClickListener(Object obj, int index, int kind) {
        this.kind = kind;
        this.target = obj;
        this.index = index;
    }
}
