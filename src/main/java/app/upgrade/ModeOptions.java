package app.upgrade;

import app.box.AuthMode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair of an `AuthMode` and an options value.
 */
public final class ModeOptions {
    public final AuthMode mode;
    public final Function1 options;

    public ModeOptions(AuthMode mode, Function1 options) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        this.options = options;
    }
}
