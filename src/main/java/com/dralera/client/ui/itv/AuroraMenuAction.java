/*
 * Zero-argument callback whose behaviour is fixed by the action code passed in. 0 starts
 * AuroraHotActivity, 1 opens the VOD page through the home activity, and any other value launches
 * search. Each branch returns Unit, so it fits a Kotlin () -> Unit slot.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.search.SearchActivity;

import app.privilor.SearchLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AuroraMenuAction extends Lambda implements Function0 {
    public final int action;
    public final AuroraHomeActivity activity;

    public AuroraMenuAction(AuroraHomeActivity auroraHomeActivity, int i) {
        super(0);
        this.action = i;
        this.activity = auroraHomeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                Context context = this.activity;
                context.startActivity(new Intent(context, AuroraHotActivity.class));
                return Unit.INSTANCE;
            case 1:
                this.activity.openAuroraVodPage();
                return Unit.INSTANCE;
            default:
                // Only the companion reference is evaluated here; the search screen is opened by
                // SearchLauncher with the activity as context.
                SearchActivity.Companion.getClass();
                SearchLauncher.launchSearch(this.activity);
                return Unit.INSTANCE;
        }
    }
}
