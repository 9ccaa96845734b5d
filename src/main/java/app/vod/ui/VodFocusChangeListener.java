package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CatchupItemAdapter;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;


/**
 * Kind 0 forwards AuroraVodActivity tab focus, kind 1 handles catchup date cells, and other kinds
 * forward MainActivity nav focus. The types of source and owner depend on kind and are cast
 * unchecked.
 */
public final class VodFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final KeyEvent.Callback source;
    public final int index;
    public final Object owner;

    public VodFocusChangeListener(KeyEvent.Callback source, int index, Object owner, int kind) {
        this.kind = kind;
        this.source = source;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                {
                    int index = this.index;
                    AuroraVodActivity activity = (AuroraVodActivity) this.owner;
                    AuroraVodActivity.onTabFocusChanged((TextView) this.source, index, activity, view, hasFocus);
                    return;
                }
            default:
                {
                    int index = this.index;
                    MainActivity activity = (MainActivity) this.owner;
                    MainActivity.onNavItemFocusChanged((TextView) this.source, index, activity, view, hasFocus);
                    return;
                }
        }
    }
}
