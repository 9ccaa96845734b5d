package app.vod.ui;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.vod.AuroraVodActivity;

/** Case 0 of the R8-merged app.vod.FocusChangeHandler, moved out: the focus of an Aurora VOD sidebar entry. */
public final class VodTabFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final Object owner;
    public final TextView target;

    public VodTabFocusListener(TextView target, int index, AuroraVodActivity owner) {
        this.target = target;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        AuroraVodActivity.onTabFocusChange(this.target, this.index, (AuroraVodActivity) this.owner, view, z);
    }
}
