/*
 * Holds a fixed set of nine key codes and a shared volatile enabled flag.
 */
package app.upgrade;

import kotlin.collections.SetsKt;

import java.util.Set;

public abstract class KeyFilters {

    public static final Set keyCodes = SetsKt.setOf(new Integer[]{19, 20, 21, 22, 23, 66, 160, 96, 109});
    public static volatile boolean enabled;
}
