/*
 * On the boot-completed broadcast, opens the login screen if auto start is enabled in the app's
 * settings preferences; any other action, or a null intent, does nothing.
 */
package com.dralera.client.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.login.LoginActivity;

public final class BootCompletedReceiver extends BroadcastReceiver {
    
    public BootCompletedReceiver() {
        super();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.BOOT_COMPLETED")) {
            return;
        }
        // Mode 0 is MODE_PRIVATE; a missing auto_start key counts as disabled.
        if (!context.getApplicationContext().getSharedPreferences("me_app_settings", 0).getBoolean("auto_start", false)) {
            return;
        }
        Intent launchIntent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        launchIntent.addFlags(335544320);
        context.startActivity(launchIntent);
    }
}
