/*
 * Zero-argument action that moves focus on the player screen. With requestFocus set, it focuses
 * recyclerView1 in the activity's binding; otherwise it asks the activity to focus the channel now
 * playing. Both kinds run the same steps and return Unit.
 */
package app.playback;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;

import kotlin_support.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FocusCurrentChannelAction extends ContinuationImpl implements Function0  {

    public final int kind;
    /**
     * Fixed at construction, this picks which of the two focus targets is used when the action
     * runs.
     */
    public final boolean requestFocus;
    public final PlayerActivity activity;

    public FocusCurrentChannelAction(boolean requestFocus, PlayerActivity context, int kind) {
        // Arity 0 matches invoke, which takes no argument.
        super(0);

        this.kind = kind;
        this.requestFocus = requestFocus;
        this.activity = context;

    }

    @Override
    public final Object invoke() {

        switch (kind) {

            case 0:

                if (this.requestFocus) {
                    PlayerScreenBinding binding = activity.binding;
                    if (binding == null) {
                        // The activity sets its binding after construction. Reading it before then
                        // throws UninitializedPropertyAccessException naming property b, so the
                        // throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.recyclerView1.requestFocus();
                } else {
                    activity.focusCurrentlyPlayingChannel();
                }
                return Unit.INSTANCE;

            default:

                if (this.requestFocus) {
                    PlayerScreenBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.recyclerView1.requestFocus();
                } else {
                    activity.focusCurrentlyPlayingChannel();
                }
                return Unit.INSTANCE;
        }

    }
}
