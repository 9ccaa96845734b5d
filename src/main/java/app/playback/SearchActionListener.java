/*
 * Editor-action listener that sends IME actions to one of four handlers by mode. Mode 0 goes to
 * PlayerActivity, 1 to VodCategoryPlaylistFragment with a Button, 2 to KtvActivity, and any other
 * mode to KtvHomeActivity. The handler's return value tells the editor whether the action was
 * consumed.
 */
package app.playback;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dralera.client.ui.ktv.KtvActivity;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both activities and Buttons implement it. The cast in
     * each branch fails if mode and callback do not match.
     */
    public final KeyEvent.Callback callback;

    public SearchActionListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                return PlayerActivity.onChannelOverlayTextKeyDown((PlayerActivity) this.callback, textView, i, keyEvent);
            case 1:
                return VodCategoryPlaylistFragment.handlePageJumpKey((Button) this.callback, textView, i, keyEvent);
            case 2:
                return KtvActivity.onSearchEditorAction((KtvActivity) this.callback, textView, i, keyEvent);
            default:
                return KtvHomeActivity.onSearchEditorAction((KtvHomeActivity) this.callback, textView, i, keyEvent);
        }
    }
}
