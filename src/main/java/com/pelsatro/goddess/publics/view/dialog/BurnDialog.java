package com.pelsatro.goddess.publics.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in (the class is missing from the tree): the legacy screens' alert, built step by step: a
 * title, a message or a list, up to two buttons; build() makes it, show() shows it. A list
 * (setAdapterO) is shown at once, since picking an entry is all it asks.
 */
public class BurnDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public BurnDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public BurnDialog setText(int title) {
        builder.setTitle(title);
        return this;
    }

    public BurnDialog setContentMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public BurnDialog setContentMessage(int message) {
        builder.setMessage(message);
        return this;
    }

    public BurnDialog setPositiveButton(int text) {
        return setPositiveButton(text, null);
    }

    public BurnDialog setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public BurnDialog setNegativeButton(int text) {
        builder.setNegativeButton(text, null);
        return this;
    }

    public BurnDialog setAdapterO(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        builder.setAdapter(adapter, listener);
        build();
        dialog.show();
        return this;
    }

    public BurnDialog build() {
        dialog = builder.create();
        return this;
    }

    public BurnDialog setCancelable(boolean cancelable) {
        if (dialog == null) {
            build();
        }
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
    }
}
