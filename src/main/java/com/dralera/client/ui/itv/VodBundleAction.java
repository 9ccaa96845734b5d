/*
 * Zero-argument callback that opens the bundle at a fixed index in a list. A bundle with a
 * positive id opens through openVodBundle, and an id of 0 or below falls back to openVodHome.
 */
package com.dralera.client.ui.itv;

import java.util.List;

import app.api.model.VodCategoryBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VodBundleAction extends Lambda<Unit> implements Function0<Unit> {
    public final List bundles;
    public final int index;
    public final IptvProHomeActivity activity;

    public VodBundleAction(List arrayList, int i, IptvProHomeActivity iptvProHomeActivity) {
        super(0);
        this.bundles = arrayList;
        this.index = i;
        this.activity = iptvProHomeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The list is read when invoked, not when built, so index must still be in range then or
        // get throws.
        VodCategoryBundle vodCategoryBundle = (VodCategoryBundle) this.bundles.get(this.index);
        long j = vodCategoryBundle.bundleId;
        CorexHomeActivity corexHomeActivity = this.activity;
        if (j > 0) {
            corexHomeActivity.openVodBundle(vodCategoryBundle);
        } else {
            corexHomeActivity.openVodHome();
        }
        return Unit.INSTANCE;
    }
}
