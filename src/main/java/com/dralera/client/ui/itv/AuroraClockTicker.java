/*
 * Keeps the activity's clock text current. Each run writes the time as HH:mm in the default
 * locale, then reposts itself on clockHandler 30 000 ms later, so one post starts a loop that
 * lasts until the callback is removed.
 */
package com.dralera.client.ui.itv;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AuroraClockTicker implements Runnable {
    public final AuroraHotActivity activity;

    public AuroraClockTicker(AuroraHotActivity auroraHotActivity) {
        this.activity = auroraHotActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AuroraHotActivity auroraHotActivity = this.activity;
        TextView textView = auroraHotActivity.clock;
        // clock is set late; a run before it is assigned throws instead of writing the time.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clock");
            throw null;
        }
        textView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        auroraHotActivity.clockHandler.postDelayed(this, 30000L);
    }
}
