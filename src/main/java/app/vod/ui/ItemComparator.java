/*
 * Sorts VOD model objects, with the variant chosen at construction deciding both the element type
 * and the key: category bundles by sortOrder, episodes by season, and items by newest release year
 * or highest ratingImdb first.
 */
package app.vod.ui;

import java.util.Comparator;

import app.api.model.VodCategoryBundle;
import app.api.model.VodEpisode;
import app.api.model.VodItem;

public final class ItemComparator
implements Comparator {
    public final int variant;

    public ItemComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Each branch casts both arguments, so a comparator must only see elements of the type its
        // variant expects; Kotlin's compareValues puts null before any non-null value.
        switch (this.variant) {
            // Variants 0 and 1 give the same ascending order.
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodCategoryBundle) object).sortOrder, ((VodCategoryBundle) object2).sortOrder);
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodCategoryBundle) object).sortOrder, ((VodCategoryBundle) object2).sortOrder);
            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodEpisode) object).season, ((VodEpisode) object2).season);
            case 3: {
                // Descending, missing values count as 0
                Integer year = ((VodItem) object2).releaseYear;
                Integer otherYear = year != null ? year.intValue() : 0;
                Integer ownYear = ((VodItem) object).releaseYear;
                // Passing the second item's year first makes the order descending: 2020 against a
                // missing year compares 0 with 2020, a negative result, so the 2020 item sorts
                // first.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherYear, ownYear != null ? ownYear.intValue() : 0);
            }
            default: {
                // Descending, missing ratings count as -1
                Double rating = ((VodItem) object2).ratingImdb;
                Double otherRating = rating != null ? rating.doubleValue() : -1.0;
                Double ownRating = ((VodItem) object).ratingImdb;
                return kotlin.comparisons.ComparisonsKt.compareValues(otherRating, ownRating != null ? ownRating.doubleValue() : -1.0);
            }
        }
    }
}
