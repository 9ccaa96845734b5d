package app.ui.launch;

/**
 * What a top-menu item of the tabbed home opens: live, catch-up, a VOD bundle, the "me" page or a
 * sale web page.
 */
public enum TopMenuType {
    LIVE,
    CATCHUP,
    VOD_BUNDLE,
    ME,
    SALE_URL
}
