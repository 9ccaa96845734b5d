/*
 * Kinds of navigation entry; VodNavItem falls back to CATEGORY.
 */
package app.vod;

public enum NavType {
    CATEGORY,
    SEARCH,
    FILTER
}
