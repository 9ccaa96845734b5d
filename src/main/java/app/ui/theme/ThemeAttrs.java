/*
 * Holds twelve attribute resource ids as one shared static array.
 */
package app.ui.theme;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969049, 2130969050, 2130969051, 2130969052,
            2130969053, 2130969211, 2130969533, 2130969610, 2130969621};
}
