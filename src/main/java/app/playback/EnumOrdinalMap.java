/*
 * Builds int lookup tables once, at class load, that turn an enum ordinal into a small branch
 * number for a switch. Only the SupportStatus table is published through the static field, so its
 * length follows SupportStatus.values().
 */
package app.playback;

import app.status.SupportStatus;
import app.status.TaskStatus;

public abstract class EnumOrdinalMap {
    /**
     * Indexed by SupportStatus ordinal: ordinals 0, 1 and 2 read 1, 2 and 3, and any higher
     * ordinal reads the default 0.
     */
    public static final int[] $SwitchMap$app$status$TaskStatus;

    // Maps enum ordinals to switch branch indices.
    static {
        int[] taskStatusMap = new int[TaskStatus.values().length];
        try {
            taskStatusMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TaskStatus waiting = TaskStatus.WAITING;
            taskStatusMap[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TaskStatus waiting = TaskStatus.WAITING;
            taskStatusMap[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TaskStatus waiting = TaskStatus.WAITING;
            taskStatusMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TaskStatus waiting = TaskStatus.WAITING;
            taskStatusMap[0] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            TaskStatus waiting = TaskStatus.WAITING;
            taskStatusMap[1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        int[] supportStatusMap = new int[SupportStatus.values().length];
        try {
            supportStatusMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SupportStatus supported = SupportStatus.SUPPORTED;
            supportStatusMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SupportStatus supported = SupportStatus.SUPPORTED;
            supportStatusMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$status$TaskStatus = supportStatusMap;
    }
}
