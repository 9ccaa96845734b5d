/*
 * Finishes the recharge dialog once it is showing, because getButton returns null before then.
 * Both buttons get the same focus-dependent background and a FocusKeyListener, and the confirm
 * button gets a RechargeSubmitListener carrying the input fields and the three callbacks. The
 * window is then narrowed, and focus goes to the code field.
 */
package app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * 充值对话框显示后设置按钮样式、按键焦点、点击处理与窗口宽度
 */
public final class RechargeDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final LinearLayout container;
    public final GradientDrawable btnNormalBg;
    public final GradientDrawable btnFocusBg;
    public final EditText etPw;
    public final EditText etCode;
    public final TextView tvStatus;
    public final Context ctx;
    /**
     * Only one of the three callbacks is used per submit, chosen by RechargeSubmitListener in the
     * order async, pair, single.
     */
    public final Function3 asyncCallback;
    public final Function2 pairCallback;
    public final Function1 singleCallback;

    /**
     * Gives a dialog button its normal background, and the focus background while it has focus
     * (written from its callers' uses).
     */
    static void applyFocusBackground(View button, GradientDrawable normal, GradientDrawable focused) {
        // The listener fires only on later focus changes, so the current state is applied once
        // here.
        button.setBackground(button.hasFocus() ? focused : normal);
        button.setOnFocusChangeListener((v, hasFocus) -> v.setBackground(hasFocus ? focused : normal));
    }

    public RechargeDialogShowListener(AlertDialog dialog, LinearLayout container, GradientDrawable btnNormalBg, GradientDrawable btnFocusBg, EditText etPw, EditText etCode, TextView tvStatus, Context ctx, Function3 asyncCallback, Function2 pairCallback, Function1 singleCallback) {
        this.dialog = dialog;
        this.container = container;
        this.btnNormalBg = btnNormalBg;
        this.btnFocusBg = btnFocusBg;
        this.etPw = etPw;
        this.etCode = etCode;
        this.tvStatus = tvStatus;
        this.ctx = ctx;
        this.asyncCallback = asyncCallback;
        this.pairCallback = pairCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        LinearLayout container = this.container;
        Intrinsics.checkNotNullParameter(container, "$container");
        GradientDrawable btnNormalBg = this.btnNormalBg;
        Intrinsics.checkNotNullParameter(btnNormalBg, "$btnNormalBg");
        GradientDrawable btnFocusBg = this.btnFocusBg;
        Intrinsics.checkNotNullParameter(btnFocusBg, "$btnFocusBg");
        EditText etPw = this.etPw;
        Intrinsics.checkNotNullParameter(etPw, "$etPw");
        EditText etCode = this.etCode;
        Intrinsics.checkNotNullParameter(etCode, "$etCode");
        TextView tvStatus = this.tvStatus;
        Intrinsics.checkNotNullParameter(tvStatus, "$tvStatus");
        Context ctx = this.ctx;
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        // -1: 确认按钮，-2: 取消按钮
        Button button = dialog.getButton(-1);
        Button button2 = dialog.getButton(-2);
        if (button != null) {
            // -1 as an ARGB colour is opaque white.
            button.setTextColor(-1);
            applyFocusBackground(button, btnNormalBg, btnFocusBg);
            // From the confirm button, up moves to the password field and right moves to the
            // cancel button.
            button.setOnKeyListener(new FocusKeyListener(etPw, button2, 0));
            Function2 pairCallback = this.pairCallback;
            Function1 singleCallback = this.singleCallback;
            Function3 asyncCallback = this.asyncCallback;
            // Replacing the button's click listener here replaces AlertDialog's automatic dismiss
            // on click, so the dialog stays open until RechargeSubmitListener or
            // RechargeStatusUpdater closes it.
            button.setOnClickListener(new RechargeSubmitListener(etCode, etPw, tvStatus, ctx, button, asyncCallback, pairCallback, dialog, singleCallback));
        }
        // This fetches the same button as button2, so both FocusKeyListeners point at each other.
        Button negativeButton = dialog.getButton(-2);
        if (negativeButton != null) {
            negativeButton.setTextColor(-7696487);
            applyFocusBackground(negativeButton, btnNormalBg, btnFocusBg);
            negativeButton.setOnKeyListener(new FocusKeyListener(etPw, button, 1));
        }
        Window window = dialog.getWindow();
        View decorView;
        int width = 0;
        // The width is 0 when there is no window or decor view, or before the decor view has been
        // laid out; the dialog then keeps its size.
        if (window == null || (decorView = window.getDecorView()) == null) {
            width = 0;
        } else {
            width = decorView.getWidth();
        }
        // 对话框宽度取当前宽度的三分之二
        if (width > 0) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Two thirds of the current width, with the height wrapping its content (-2). For
                // example, 900 px becomes 600 px.
                dialogWindow.setLayout((width * 2) / 3, -2);
            }
        }
        // Posted so focus moves to the code field after the current layout pass rather than during
        // this callback.
        container.post(etCode::requestFocus);
    }
}
