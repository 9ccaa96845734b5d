package app.vod.ui;

import android.view.View;

import com.dralera.client.ui.vod.AuroraVodActivity;

/** Case 6 of the R8-merged app.playback.ClickDispatcher2, moved out: a click on a poster of the Aurora VOD page. */
public final class AuroraPosterClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public AuroraPosterClick(MenuSlot receiver, AuroraVodActivity argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MenuSlot slot = (MenuSlot)this.receiver;
        AuroraVodActivity activity = (AuroraVodActivity)this.argument;
        AuroraVodActivity.onPosterClick(slot, activity, view);
    }
}
