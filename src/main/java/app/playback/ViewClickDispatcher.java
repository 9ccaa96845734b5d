/*
 * Click listener holding one untyped target and a selector; each selector casts the target to its
 * own type and performs one click action. Selector 0 flips the debug overlay's expanded flag,
 * stores it in SharedPreferences and refreshes the view. Selectors 1 to 5 work on media3 UI and
 * player objects, 6, 7 and 9 forward to home activity handlers, 10 toggles a switch, and 11 onward
 * act on z2 delegates to clear text or flip password visibility. No case handles 8, so selector 8
 * reaches the default branch like any value above 12.
 */
package app.playback;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.IptvProHomeActivity;
import com.dralera.client.ui.itv.ItvHomeMenuItem;
import com.dralera.client.ui.itv.Love69HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickDispatcher implements View.OnClickListener {

    public final Object f$0;

    public final int $r8$classId;

    /**
     * In this class the selector comes first and the target second.
     */
    public ViewClickDispatcher(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                DebugOverlayView debugOverlayView = (DebugOverlayView) obj;
                Intrinsics.checkNotNullParameter(debugOverlayView, "this$0");
                boolean expanded = !debugOverlayView.expanded;
                debugOverlayView.expanded = expanded;
                // The new value is saved with apply(), which writes to disk asynchronously, before
                // the view is refreshed, so the stored state matches what is shown.
                debugOverlayView.prefs.edit().putBoolean("requests_expanded", expanded).apply();
                debugOverlayView.updateExpandedState();
                return;
            case 1:
                androidx.media3.ui.q_2.a((androidx.media3.ui.q_2) obj);
                return;
            case 2:
                androidx.media3.ui.q_2 controlView = ((androidx.media3.ui.f_2) obj).g;
                n0.Q_2 mediaPlayer = controlView.u0;
                // The click does anything only when the player reference is set and d(29) returns
                // true. Otherwise nothing changes and the popup stays open.
                if (mediaPlayer != null && ((n0.h_2) mediaPlayer).d(29)) {
                    G0.k_2 trackParams = ((androidx.media3.exoplayer.E_2) controlView.u0).G();
                    n0.Q_2 mediaPlayer2 = controlView.u0;
                    // getClass() only null-checks the fetched parameters before they are copied
                    // into the builder.
                    trackParams.getClass();
                    // Rebuild the track parameters for track type 1 and apply them
                    G0.j_2 paramsBuilder = new G0.j_2(trackParams);
                    paramsBuilder.a(1);
                    paramsBuilder.d(1, false);
                    ((androidx.media3.exoplayer.E_2) mediaPlayer2).V(paramsBuilder.f());
                    controlView.q.e[1] = controlView.getResources().getString(2131951848);
                    controlView.v.dismiss();
                    return;
                }
                return;
            case 3:
                androidx.media3.ui.k_2 settingHolder = (androidx.media3.ui.k_2) obj;
                int position = settingHolder.b();
                androidx.media3.ui.q_2 settingsView = settingHolder.x;
                // Position 0 opens the list in r and position 1 the list in t, both with the
                // shared K value. Any other position only dismisses the popup.
                if (position == 0) {
                    settingsView.K.getClass();
                    settingsView.e(settingsView.r, settingsView.K);
                    return;
                } else if (position == 1) {
                    settingsView.K.getClass();
                    settingsView.e(settingsView.t, settingsView.K);
                    return;
                } else {
                    settingsView.v.dismiss();
                    return;
                }
            case 4:
                androidx.media3.ui.q_2 textControlView = ((androidx.media3.ui.f_2) obj).g;
                n0.Q_2 mediaPlayer3 = textControlView.u0;
                // Same guard as case 2: with no player, or when d(29) returns false, the click is
                // ignored.
                if (mediaPlayer3 != null && ((n0.h_2) mediaPlayer3).d(29)) {
                    G0.k_2 textTrackParams = ((androidx.media3.exoplayer.E_2) textControlView.u0).G();
                    n0.Q_2 mediaPlayer4 = textControlView.u0;
                    textTrackParams.getClass();
                    // Rebuild the track parameters for track type 3 and apply them
                    G0.j_2 textParamsBuilder = new G0.j_2(textTrackParams);
                    textParamsBuilder.a(3);
                    textParamsBuilder.v = -3;
                    ((androidx.media3.exoplayer.E_2) mediaPlayer4).V(textParamsBuilder.f());
                    textControlView.v.dismiss();
                    return;
                }
                return;
            case 5:
                androidx.media3.ui.v_2 v_2Var = (androidx.media3.ui.v_2) obj;
                // g() runs before the id check, so it happens for every click, even on a view
                // matching neither id.
                v_2Var.g();
                if (view.getId() == 2131362148) {
                    v_2Var.q.start();
                    return;
                } else {
                    if (view.getId() == 2131362147) {
                        v_2Var.r.start();
                        return;
                    }
                    return;
                }
            case 6:
                CorexHomeActivity.onLivePreviewClicked((CorexHomeActivity) obj, view);
                return;
            case 7:
                IptvProHomeActivity.openAfterSalesActivity((IptvProHomeActivity) obj, view);
                return;
            case 9:
                Love69HomeActivity.onLiveCardClicked((Love69HomeActivity) obj, view);
                return;
            case 10:
                ItvPosterItemBinding itvPosterItemBinding = (ItvPosterItemBinding) obj;
                // The binding is null-checked before its switch is toggled, so the switch flips
                // state on each click.
                Intrinsics.checkNotNullParameter(itvPosterItemBinding, "$b");
                ((SwitchCompat) itvPosterItemBinding.switchView).toggle();
                return;
            case 11:
                z2.c_2 clearTextDelegate = (z2.c_2) obj;
                EditText editText = clearTextDelegate.i;
                // A null EditText skips both clearing and q(). A null Editable skips only the
                // clearing, and q() still runs.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    return;
                }
                return;
            case 12:
                ((z2.h_2) obj).u();
                return;
            default:
                z2.s_2 passwordDelegate = (z2.s_2) obj;
                TextView textView = passwordDelegate.f;
                if (textView != null) {
                    // The cursor end is read before the swap and restored afterward when it is 0
                    // or more. A value of -1, meaning no selection, is left alone.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    // If masking is currently applied it is removed to show plain text; otherwise
                    // masking is applied, so each click switches between the two.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(null);
                    } else {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                    return;
                }
                return;
        }
    }
}
