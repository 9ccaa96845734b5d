package app.upgrade;

import app.box.RequestKind;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair of an `RequestKind` and an options value.
 */
public final class ModeOptions {
    public final RequestKind mode;
    public final Function1 options;

    public ModeOptions(RequestKind mode, Function1 options) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        this.options = options;
    }
}
