/*
 * Builds three ordinal-indexed int arrays at class load, for PlayerFocusArea, TriStateMode and
 * FiveStateMode, in which ordinal n maps to case label n + 1. Only the PlayerFocusArea table is
 * published through a field.
 */
package app.playback;

import app.mode.FiveStateMode;
import app.mode.TriStateMode;

// Ordinal lookup tables used by enum switch statements.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$playback$PlayerFocusArea;

    static {
        // Each array is sized from values(), so if an enum has more constants than are mapped
        // here, the extra slots stay 0, which a switch reads as no matching label.
        int[] focusAreaMap = new int[PlayerFocusArea.values().length];
        try {
            focusAreaMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            focusAreaMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$playback$PlayerFocusArea = focusAreaMap;
        int[] triStateMap = new int[TriStateMode.values().length];
        try {
            triStateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] fiveStateMap = new int[FiveStateMode.values().length];
        try {
            fiveStateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fiveStateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fiveStateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fiveStateMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fiveStateMap[4] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
