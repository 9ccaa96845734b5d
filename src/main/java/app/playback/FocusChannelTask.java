/*
 * No-argument callback that moves focus inside PlayerActivity. When the flag is true it focuses
 * the activity's channel list view; otherwise it asks the activity to focus the currently playing
 * channel. Both selector branches run the same steps, so the selector does not change the result,
 * and every call returns Unit.
 */
package app.playback;

import app.player.binding.PlayerScreenBinding;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FocusChannelTask extends Lambda implements Function0 {

    public final PlayerActivity $this;

    /**
     * Taken from the constructor's first argument: true means focus the list, false means focus
     * the playing channel.
     */
    public final boolean $vmTrakt;

    public final int $r8$classId;

    public FocusChannelTask(boolean focusList, PlayerActivity playerActivity, int i) {
        super(0);
        this.$r8$classId = i;
        this.$vmTrakt = focusList;
        this.$this = playerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                boolean focusList = this.$vmTrakt;
                PlayerActivity playerActivity = this.$this;
                if (focusList) {
                    PlayerScreenBinding playerScreenBinding = playerActivity.binding;
                    // binding stays null until the activity assigns it. Running this earlier
                    // throws Kotlin's uninitialized-property exception, and the throw after it is
                    // never reached because that helper always throws.
                    if (playerScreenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerScreenBinding.recyclerView1.requestFocus();
                } else {
                    playerActivity.focusCurrentlyPlayingChannel();
                }
                return Unit.INSTANCE;
            default:
                // Same steps as case 0, so any selector value gives identical behavior.
                boolean focusListDefault = this.$vmTrakt;
                PlayerActivity playerActivity2 = this.$this;
                if (focusListDefault) {
                    PlayerScreenBinding playerScreenBinding2 = playerActivity2.binding;
                    if (playerScreenBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerScreenBinding2.recyclerView1.requestFocus();
                } else {
                    playerActivity2.focusCurrentlyPlayingChannel();
                }
                return Unit.INSTANCE;
        }
    }
}
