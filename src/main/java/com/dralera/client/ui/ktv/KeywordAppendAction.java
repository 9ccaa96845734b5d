/*
 * Zero-argument function that appends its fixed character to the activity's keyword each time it
 * is invoked, so every key can be bound to its own instance. invoke always returns Unit.
 */
package com.dralera.client.ui.ktv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeywordAppendAction extends Lambda implements Function0 {
    public final KtvHomeActivity activity;
    public final char keyChar;

    public KeywordAppendAction(KtvHomeActivity ktvHomeActivity, char c) {
        super(0);
        this.activity = ktvHomeActivity;
        this.keyChar = c;
    }

    @Override
    public final Object invoke() {
        this.activity.appendKeyword(this.keyChar);
        return Unit.INSTANCE;
    }
}
