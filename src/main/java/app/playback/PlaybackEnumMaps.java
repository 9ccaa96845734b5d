/*
 * Builds ordinal-to-case tables for switch statements over SourceSlot, RequestPhase and
 * RequestState. Entry i of each table holds i+1, so ordinal 0 maps to case 1, and any entry never
 * written stays 0.
 */
package app.playback;

import app.media.request.RequestState;
import app.playback.telemetry.RequestPhase;

public abstract class PlaybackEnumMaps {
    /**
     * Indexed by SourceSlot ordinal and sized from values(), so entries past index 1 stay 0.
     */
    public static final int[] $SwitchMap$app$playback$SourceSlot;

    static {
        int[] slotMap = new int[SourceSlot.values().length];
        // Each store sits in its own try, so a NoSuchFieldError leaves only that entry at 0 and
        // the rest still fill. An index past the array length is not caught, so SourceSlot needs
        // at least two constants.
        try {
            slotMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SourceSlot slot = SourceSlot.PRIMARY;
            slotMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$playback$SourceSlot = slotMap;
        int[] phaseMap = new int[RequestPhase.values().length];
        try {
            phaseMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            androidx.media3.common.util.g_2 companion = RequestPhase.Companion;
            phaseMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            androidx.media3.common.util.g_2 companion = RequestPhase.Companion;
            phaseMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The other tables use the same layout. RequestPhase needs at least three constants and
        // RequestState at least five.
        int[] connectionMap = new int[RequestState.values().length];
        try {
            connectionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequestState state = RequestState.CONNECTING;
            connectionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequestState state = RequestState.CONNECTING;
            connectionMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequestState state = RequestState.CONNECTING;
            connectionMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequestState state = RequestState.CONNECTING;
            connectionMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
