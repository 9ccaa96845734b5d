/*
 * A one-argument callback bound to a PlayerActivity and a channel id. When given an EPG program,
 * it hides one layout in the activity's binding, refreshes the settings button's visibility, and
 * then starts playback of that program on the stored channel. It returns Unit.
 */
package app.playback;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;
import app.api.model.EpgProgram;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EpgItemClickHandler extends Lambda implements Function1 {
    public final PlayerActivity this$0;
    public final long $channelId;

    public EpgItemClickHandler(PlayerActivity playerActivity, long channelId) {
        super(1);
        this.this$0 = playerActivity;
        this.$channelId = channelId;
    }

    @Override
    public final Object invoke(Object o) {
        EpgProgram p = (EpgProgram) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p, "p");
        PlayerActivity playerActivity = this.this$0;
        PlayerScreenBinding binding = playerActivity.binding;
        // If the activity's binding was never set, this throws
        // UninitializedPropertyAccessException before anything is hidden or played.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // 8 is View.GONE, so the layout is removed from the layout pass as well as hidden.
        binding.linearLayout8.setVisibility(8);
        playerActivity.updateItvLiveSettingsButtonVisibility();
        playerActivity.playFromEpg(this.$channelId, p);
        return kotlin.Unit.INSTANCE;
    }
}
