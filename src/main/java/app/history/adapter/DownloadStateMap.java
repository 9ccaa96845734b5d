/*
 * Holds a table from DownloadState ordinals to 1-based case numbers, built once when the class
 * loads.
 */
package app.history.adapter;

import app.vod.DownloadState;

/* Maps DownloadState ordinals to switch case numbers. */
public abstract class DownloadStateMap {
    public static final int[] $SwitchMap$app$vod$DownloadState;

    static {
        // The table is sized to the enum's constant count; ordinals 0, 1 and 2 get 1, 2 and 3, and
        // any higher index stays 0.
        int[] map = new int[DownloadState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$vod$DownloadState = map;
    }
}
