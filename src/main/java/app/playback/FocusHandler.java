/*
 * Focus-change listener with four untyped slots whose meaning depends on the selector. Selectors 0
 * and 2 forward to static handlers on PlayerActivity and KtvHomeActivity. Selector 1 first calls
 * an optional earlier listener, then manages the soft keyboard for an EditText, using a shared
 * boolean ref that records whether input was requested. The default selector switches an EditText
 * between focus and normal GradientDrawable backgrounds and hides the keyboard when key focus
 * arrives.
 */
package app.playback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.input.KeyboardUtils;
import app.listener.SoftInputTask;
import app.listener.UiHelper;
import app.sqlite2.SwitchLambda;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.ktv.KtvRow;
import com.dralera.client.ui.ktv.SongFilter;
import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FocusHandler implements View.OnFocusChangeListener {

    public final Object obj0;

    public final Object obj1;

    public final Object obj2;

    public final Object obj3;

    public final int $r8$classId;

    /**
     * Arguments are stored in obj0 to obj3 in order. Callers must pass the types that the chosen
     * selector casts to, or the first focus change throws ClassCastException.
     */
    public FocusHandler(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.$r8$classId = i;
        this.obj0 = obj;
        this.obj1 = obj2;
        this.obj2 = obj3;
        this.obj3 = obj4;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.$r8$classId) {
            case 0:
                PlayerActivity.onCategoryFocusChange((PlayerActivity) this.obj0, (String) this.obj1, (LinearLayout) this.obj2, (TextView) this.obj3, view, hasFocus);
                return;
            case 1:
                Ref.BooleanRef booleanRef = (Ref.BooleanRef) this.obj1;
                Intrinsics.checkNotNullParameter(booleanRef, "$userRequested");
                EditText editText = (EditText) this.obj2;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Function0 function0 = (Function0) this.obj3;
                Intrinsics.checkNotNullParameter(function0, "$imm");
                // The earlier listener may be null. It runs before the keyboard logic, so its
                // effect is kept on both gain and loss of focus.
                View.OnFocusChangeListener onFocusChangeListener = (View.OnFocusChangeListener) this.obj0;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                }
                // On focus loss the request flag is reset to false, soft input is marked as not
                // shown, and the keyboard is hidden. The manager comes from the supplier and may
                // be null, in which case the hide step is skipped.
                if (!hasFocus) {
                    booleanRef.element = false;
                    UiHelper.setSoftInputShown(editText, false);
                    // The supplier is cast to SwitchLambda, not just Function0, so any other
                    // Function0 throws here.
                    InputMethodManager inputMethodManager = (InputMethodManager) ((SwitchLambda) function0).invoke();
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                } else if (!booleanRef.element) {
                    UiHelper.setSoftInputShown(editText, false);
                    // Schedule a soft-input task after each retry delay
                    for (long delay : UiHelper.retryDelays) {
                        editText.postDelayed(new SoftInputTask(booleanRef, editText, (SwitchLambda) function0, 0), delay);
                    }
                }
                return;
            case 2:
                KtvHomeActivity.onSongFilterFocusChange((Ref.BooleanRef) this.obj0, (KtvHomeActivity) this.obj1, (KtvRow) this.obj2, (SongFilter) this.obj3, view, hasFocus);
                return;
            default:
                GradientDrawable focusBg = (GradientDrawable) this.obj0;
                Intrinsics.checkNotNullParameter(focusBg, "$focusBg");
                GradientDrawable normalBg = (GradientDrawable) this.obj1;
                Intrinsics.checkNotNullParameter(normalBg, "$normalBg");
                EditText editText2 = (EditText) this.obj2;
                Intrinsics.checkNotNullParameter(editText2, "$this_apply");
                Context context = (Context) this.obj3;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                // The focus drawable applies only to key focus. Focus gained in touch mode keeps
                // the normal drawable, and losing focus always restores it.
                view.setBackground(hasFocus && !view.isInTouchMode() ? focusBg : normalBg);
                if (hasFocus && !view.isInTouchMode()) {
                    KeyboardUtils.prepareFocusedInput(editText2);
                    // The input method service is looked up by its string name. If the result is
                    // not an InputMethodManager it is treated as null and no hide call is made.
                    Object systemService = context.getSystemService("input_method");
                    if (!(systemService instanceof InputMethodManager)) {
                        systemService = null;
                    }
                    InputMethodManager inputMethodManager2 = (InputMethodManager) systemService;
                    if (inputMethodManager2 != null) {
                        inputMethodManager2.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return;
        }
    }
}
