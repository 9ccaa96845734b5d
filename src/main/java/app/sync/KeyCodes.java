/*
 * Holds a volatile on/off flag and a fixed set of key codes treated as handled: D-pad directions
 * and center, enter, and gamepad A and select.
 */
package app.sync;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class KeyCodes {
    public static volatile boolean enabled;
    public static final Set handledKeys;

    static {
        Set keys = SetsKt.setOf(new Integer[]{19, 20, 21, 22, 23, 66, 160, 96, 109});
        handledKeys = keys;
    }
}
