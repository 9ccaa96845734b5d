/*
 * Zero-argument callback that does nothing and returns Unit for every kind. The two shared
 * instances let callers reuse an object instead of allocating one, and kind never changes the
 * result.
 */
package com.dralera.client.ui.itv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction NO_ARG_INSTANCE = new NoOpAction(0);
    public static final NoOpAction ONE_ARG_INSTANCE = new NoOpAction(1);
    public final int kind;

    public NoOpAction(int i) {
        super(0);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
