/*
 * Routes a click to one of three handlers, chosen by kind, which is fixed at construction. Four
 * untyped slots hold the handler's arguments, and each branch casts them back to the types it
 * needs, so whoever builds the object must fill the slots to match the kind. Kinds 0 and 1 forward
 * to static PlayerActivity handlers, together with the clicked view. Any other kind applies a
 * track choice to the player held in text and then calls dismiss() on controlView.e.v.
 */
package app.playback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.ui.live.PlayerActivity;

// Shared click listener; kind selects the handler.
public final class ClickHandler3 implements View.OnClickListener {
    public final int kind;
    public final Object activity;
    public final Object container;
    public final Object text;
    public final Object view;

    /**
     * This constructor always produces kind 1, whose branch casts container back to VodRatioOption
     * and view back to TextView.
     */
    public ClickHandler3(PlayerActivity activity, VodRatioOption container, String text, TextView view) {
        this.kind = 1;
        this.activity = activity;
        this.container = container;
        this.text = text;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) this.container;
                TextView textView = (TextView) this.view;
                PlayerActivity.onChannelChipItemClick((PlayerActivity) this.activity, (String) this.text, linearLayout, textView, view);
                break;
            case 1:
                PlayerActivity.onLiveRatioOptionClick((PlayerActivity) this.activity, (VodRatioOption) this.container, (String) this.text, (TextView) this.view, view);
                break;
            default:
                androidx.media3.ui.o_2 controlView = (androidx.media3.ui.o_2) this.activity;
                // The getClass() result is unused; the call throws NullPointerException if the
                // control view is null, before the player is touched.
                controlView.getClass();
                n0.h_2 player = (n0.h_2) this.text;
                // Nothing happens unless player.d(29) is true, and the player must then also be an
                // androidx.media3.exoplayer.E_2 for the cast below.
                if (player.d(29)) {
                    androidx.media3.exoplayer.E_2 exoPlayer = (androidx.media3.exoplayer.E_2) player;
                    G0.k_2 parameters = exoPlayer.G();
                    parameters.getClass();
                    // The builder starts from the value returned by exoPlayer.G(), so the track
                    // override and the d() call are layered onto it and applied together in one
                    // V() call.
                    G0.j_2 builder = new G0.j_2(parameters);
                    androidx.media3.ui.n_2 trackInfo = (androidx.media3.ui.n_2) this.view;
                    E2.g0_2 trackIndices = E2.L_2.o(trackInfo.b);
                    n0.X_2 trackGroup = (n0.X_2) this.container;
                    builder.c(new n0.Y_2(trackGroup, trackIndices));
                    builder.d(trackInfo.a.b.c, false);
                    exoPlayer.V(builder.f());
                    controlView.p(trackInfo.c);
                    controlView.e.v.dismiss();
                }
                break;
        }
    }

    /**
     * Arguments arrive in the order activity, text, container, view, which differs from the field
     * order, so callers must pass text second.
     */
    public ClickHandler3(Object activity, Object text, Object container, Object view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
        this.container = container;
        this.view = view;
    }
}
