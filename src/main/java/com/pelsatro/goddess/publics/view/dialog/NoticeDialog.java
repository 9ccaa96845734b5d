package com.pelsatro.goddess.publics.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.client.R;

/**
 * Stand-in (the class is missing from the tree): the legacy notice dialog. Its layout (given, else
 * dialog_notice) holds any of the views notice_title, notice_message, notice_account,
 * notice_password, notice_days, notice_qr_text, notice_qr and the buttons notice_positive and
 * notice_negative; texts left null stay hidden, and a button shows once it is set.
 */
public class NoticeDialog {

    public interface DialogListener {
        void onClick(View view, Dialog dialog);
    }

    private final Dialog dialog;

    public NoticeDialog(Context context) {
        this(context, R.layout.dialog_notice);
    }

    public NoticeDialog(Context context, int layout) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    private void text(int id, CharSequence value) {
        TextView view = dialog.findViewById(id);
        if (view != null) {
            view.setText(value);
            view.setVisibility(value == null ? View.GONE : View.VISIBLE);
        }
    }

    /** The account, password and days lines of an account dialog. */
    public NoticeDialog initViewTextqr(String account, String password, String days) {
        text(R.id.notice_account, account);
        text(R.id.notice_password, password);
        text(R.id.notice_days, days);
        return this;
    }

    /** A QR dialog: its title, the password line, the text over the code and the code. */
    public NoticeDialog initViewText(String title, String password, String qrText, Bitmap qr) {
        text(R.id.notice_title, title);
        text(R.id.notice_password, password);
        text(R.id.notice_qr_text, qrText);
        ImageView image = dialog.findViewById(R.id.notice_qr);
        if (image != null) {
            image.setImageBitmap(qr);
        }
        return this;
    }

    public NoticeDialog setMessage(String message) {
        text(R.id.notice_message, message);
        return this;
    }

    public NoticeDialog setMessage(int message) {
        return setMessage(dialog.getContext().getString(message));
    }

    public NoticeDialog setTitle(int title) {
        text(R.id.notice_title, dialog.getContext().getString(title));
        return this;
    }

    private NoticeDialog button(int id, int text, DialogListener listener) {
        TextView button = dialog.findViewById(id);
        if (button != null) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public NoticeDialog setNegativeButton(int text) {
        return button(R.id.notice_negative, text, null);
    }

    public NoticeDialog setNegativeButton(int text, DialogListener listener) {
        return button(R.id.notice_negative, text, listener);
    }

    public NoticeDialog setPositiveButton(int text, DialogListener listener) {
        return button(R.id.notice_positive, text, listener);
    }

    public NoticeDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** Shown across most of the screen, for the QR dialogs. */
    public void showLarge() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
