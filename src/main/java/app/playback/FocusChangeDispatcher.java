/*
 * Reacts to focus moving between a primary and a backup source row. It dispatches by type to the
 * static onSourceFocusChange handler of one of four activities, or handles the event inline for
 * any other type. The inline case shares the touchInputMode flag with TouchDispatcher. Once touch
 * input has been seen, it wipes highlights; otherwise it mirrors focus into activated and selected
 * state and paints the focused row's container.
 */
package app.playback;

import android.view.View;

import com.dralera.client.R;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {

    /**
     * 0 goes to PlayerActivity, 1 to LoginActivity, 2 to MainActivity, 3 to BlockingActivity, and
     * any other value to the inline branch.
     */
    public final int type;

    /**
     * A shared mutable holder, so a touch seen by one listener changes how every listener holding
     * the same reference behaves.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef touchInputMode;

    public final View primaryContainer;

    public final View backupContainer;

    public FocusChangeDispatcher(kotlin.jvm.internal.Ref.BooleanRef touchInputMode, View view, View view2, int type) {
        this.type = type;
        this.touchInputMode = touchInputMode;
        this.primaryContainer = view;
        this.backupContainer = view2;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0:
                View view2 = this.primaryContainer;
                View view3 = this.backupContainer;
                PlayerActivity.onSourceFocusChange(this.touchInputMode, view2, view3, view, z);
                break;
            case 1:
                View view4 = this.primaryContainer;
                View view5 = this.backupContainer;
                LoginActivity.onSourceFocusChange(this.touchInputMode, view4, view5, view, z);
                break;
            case 2:
                View view6 = this.primaryContainer;
                View view7 = this.backupContainer;
                MainActivity.onSourceFocusChange(this.touchInputMode, view6, view7, view, z);
                break;
            case 3:
                View view8 = this.primaryContainer;
                View view9 = this.backupContainer;
                BlockingActivity.onSourceFocusChange(this.touchInputMode, view8, view9, view, z);
                break;
            default:
                kotlin.jvm.internal.Ref.BooleanRef touchInputMode = this.touchInputMode;
                View view10 = this.primaryContainer;
                View view11 = this.backupContainer;
                // Throws if the shared flag holder is null, before any view is changed.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(touchInputMode, "$touchInputMode");
                // Once a touch has set touchInputMode.element (see TouchDispatcher), highlights are
                // cleared instead of following focus, so touch users see no focus frame.
                if (touchInputMode.element) {
                    view10.setBackgroundResource(android.R.color.transparent);
                    view11.setBackgroundResource(android.R.color.transparent);
                    view.setActivated(false);
                    view.setSelected(false);
                } else {
                    // With z true the view is marked activated and selected; losing focus (z
                    // false) clears both, so only the focused row keeps that state.
                    view.setActivated(z);
                    view.setSelected(z);
                    int id = view.getId();
                    // 2131230949 is the focus highlight drawable
                    if (id == R.id.primarySource) {
                        view10.setBackgroundResource(z ? 2131230949 : android.R.color.transparent);
                    } else if (id == R.id.backupSource) {
                        view11.setBackgroundResource(z ? 2131230949 : android.R.color.transparent);
                    }
                }
                break;
        }
    }
}
