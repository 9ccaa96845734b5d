package app.vod.ui;

import android.view.View;

import com.dralera.client.ui.vod.AuroraVodActivity;

/** Case 1 of the R8-merged app.account.ActionClickListener, moved out: a click on an entry of the Aurora VOD sidebar. */
public final class SidebarClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public SidebarClickListener(AuroraVodActivity activity, int index) {
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        AuroraVodActivity.onSidebarClick(this.index, (AuroraVodActivity) this.target, view);
    }
}
