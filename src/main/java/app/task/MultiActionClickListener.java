/*
 * Sends a click to one of four targets chosen by kind, along with a stored position. Kinds 0 and 1
 * forward to static handlers on the payment and VOD activities. Kind 2 works on an
 * androidx.media3.ui adapter and then calls dismiss on controlView.v. Kind 3 and above set the
 * selection in an OptionAdapter and report it through onSelected.
 */
package app.task;

import android.view.View;

import com.dralera.client.ui.itv.OptionAdapter;
import com.dralera.client.ui.me.SubscriptionPaymentActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object target;

    /**
     * This constructor always sets kind to 1, the VOD case. The three-argument constructor accepts
     * any kind.
     */
    public MultiActionClickListener(AuroraVodActivity auroraVodActivity, int position) {
        this.kind = 1;
        this.position = position;
        this.target = auroraVodActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SubscriptionPaymentActivity.onPlanClick((SubscriptionPaymentActivity) this.target, this.position, view);
                return;
            case 1:
                AuroraVodActivity.onItemClick(this.position, (AuroraVodActivity) this.target, view);
                return;
            case 2:
                {
                    androidx.media3.ui.i adapter = (androidx.media3.ui.i) this.target;
                    int selected = adapter.f;
                    int position = this.position;
                    androidx.media3.ui.q_2 controlView = adapter.g;
                    // Clicking the position that is already selected skips the q_2.b call, but
                    // dismiss is still called.
                    if (position != selected) {
                        androidx.media3.ui.q_2.b(controlView, adapter.e[position]);
                    }
                    controlView.v.dismiss();
                    return;
                }
            default:
                {
                    OptionAdapter adapter = (OptionAdapter) this.target;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                    // The position is stored as the adapter's selection first. Then d() is called,
                    // and last the boxed position is passed to onSelected.c.
                    int position = adapter.selectedPosition = this.position;
                    adapter.d();
                    Integer boxed = position;
                    adapter.onSelected.c(boxed);
                    return;
                }
        }
    }

    public MultiActionClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
