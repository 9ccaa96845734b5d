/*
 * Three sort choices, with ordinals in the order DEFAULT, LATEST, RATING.
 */
package app.vod;

public enum SortOrder {
    DEFAULT,
    LATEST,
    RATING;
}
