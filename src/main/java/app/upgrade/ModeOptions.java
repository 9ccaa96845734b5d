package app.upgrade;

import app.box.AuthMode;

/**
 * Immutable pair of an `AuthMode` and an options value.
 */
public final class ModeOptions {
    public final AuthMode mode;
    public final W3.l_2 options;

    public ModeOptions(AuthMode mode, W3.l_2 options) {
        X3.h_2.e(mode, "mode");
        this.mode = mode;
        this.options = options;
    }
}
