package app.vod.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.vod.AuroraVodActivity;

/** Case 1 of the R8-merged app.listener.KeyListener, moved out: a key on an entry of the Aurora VOD sidebar. */
public final class SidebarKeyListener implements View.OnKeyListener {
    public final Object target;

    public SidebarKeyListener(TextView target) {
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return AuroraVodActivity.onSidebarKey((TextView) this.target, view, keyCode, event);
    }
}
