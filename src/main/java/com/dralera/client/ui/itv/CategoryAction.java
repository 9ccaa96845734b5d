package com.dralera.client.ui.itv;

/** What a tile of the Corex/Htmax home grid opens. */
public enum CategoryAction {
    VOD,
    LIVE,
    CATCHUP,
    AFTER_SALES,
    SETTINGS,
    SHARE_DEVICE
}
