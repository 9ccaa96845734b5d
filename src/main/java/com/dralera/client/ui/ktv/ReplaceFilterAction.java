/*
 * A zero-argument callback. Each call wraps the stored filterId in a new WordCount, passes it to
 * the activity's replaceFilter, and returns Unit.
 */
package com.dralera.client.ui.ktv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplaceFilterAction extends Lambda implements Function0 {
    public final KtvActivity activity;
    public final int filterId;

    public ReplaceFilterAction(KtvActivity ktvActivity, int i) {
        super(0);
        this.activity = ktvActivity;
        this.filterId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WordCount filterData = new WordCount(this.filterId);
        this.activity.replaceFilter(filterData);
        return Unit.INSTANCE;
    }
}
