/*
 * Holds the full detail record of one VOD title: ids and text, a play link with its flag, year,
 * runtime and two ratings as boxed optionals, and five optional string lists. It also holds series
 * status, expected episode count, trailer and poster links, and an optional VodSprite. Equality
 * and hashing cover all twenty-two fields in declaration order. Two records match only when every
 * field, every list element in order, and the sprite agree. posterUrlOrDefault is the only derived
 * value.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VodDetail {

    public final long vodId;
    @NotNull public final String title;
    @Nullable public final String originalTitle;
    @Nullable public final String description;

    @NotNull public final String contentType;

    @Nullable public final String playUrl;
    /**
     * hasPlayUrl is taken from the caller as given; the constructor does not derive it from
     * playUrl, and equals compares the two fields independently.
     */
    public final boolean hasPlayUrl;
    /**
     * Boxed numbers let an absent value be null instead of 0; equals on them uses Integer.equals
     * and Double.equals, under which two NaN ratings are equal and 0.0 differs from -0.0.
     */
    @Nullable public final Integer releaseYear;
    @Nullable public final Integer runtimeMinutes;
    @Nullable public final Double ratingImdb;
    @Nullable public final Double ratingDouban;

    @Nullable public final List<String> genres;
    @Nullable public final List<String> directors;
    @Nullable public final List<String> cast;
    @Nullable public final List<String> country;
    @Nullable public final List<String> language;

    @NotNull public final String seriesStatus;
    @Nullable public final Integer totalEpisodesExpected;

    @Nullable public final String trailerUrl;
    @Nullable public final String posterPortraitUrl;
    @Nullable public final String posterLandscapeUrl;

    @Nullable public final VodSprite sprite;

    /**
     * The list parameters are ArrayList but are stored as List references without copying, so
     * later changes to a passed list alter this record's equals, hashCode and toString.
     */
    public VodDetail(long vodId,
                     @NotNull String title,
                     @Nullable String originalTitle,
                     @Nullable String description,
                     @NotNull String contentType,
                     @Nullable String playUrl,
                     boolean hasPlayUrl,
                     @Nullable Integer releaseYear,
                     @Nullable Integer runtimeMinutes,
                     @Nullable Double ratingImdb,
                     @Nullable Double ratingDouban,
                     @Nullable ArrayList<String> genres,
                     @Nullable ArrayList<String> directors,
                     @Nullable ArrayList<String> cast,
                     @Nullable ArrayList<String> country,
                     @Nullable ArrayList<String> language,
                     @NotNull String seriesStatus,
                     @Nullable Integer totalEpisodesExpected,
                     @Nullable String trailerUrl,
                     @Nullable String posterPortraitUrl,
                     @Nullable String posterLandscapeUrl,
                     @Nullable VodSprite sprite) {
        this.vodId = vodId;
        this.title = title;
        this.originalTitle = originalTitle;
        this.description = description;
        this.contentType = contentType;
        this.playUrl = playUrl;
        this.hasPlayUrl = hasPlayUrl;
        this.releaseYear = releaseYear;
        this.runtimeMinutes = runtimeMinutes;
        this.ratingImdb = ratingImdb;
        this.ratingDouban = ratingDouban;
        this.genres = genres;
        this.directors = directors;
        this.cast = cast;
        this.country = country;
        this.language = language;
        this.seriesStatus = seriesStatus;
        this.totalEpisodesExpected = totalEpisodesExpected;
        this.trailerUrl = trailerUrl;
        this.posterPortraitUrl = posterPortraitUrl;
        this.posterLandscapeUrl = posterLandscapeUrl;
        this.sprite = sprite;
    }

    /** Landscape poster, yoksa portrait. */
    @Nullable
    public final String posterUrlOrDefault() {
        // Chooses the landscape link whenever it is non-null, even if empty, and falls back to the
        // portrait link otherwise; with both null it returns null. Example: landscape null and
        // portrait p.jpg gives p.jpg.
        return posterLandscapeUrl != null ? posterLandscapeUrl : posterPortraitUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VodDetail)) return false;
        VodDetail o = (VodDetail) other;
        if (this.vodId != o.vodId) return false;
        if (!Intrinsics.areEqual(title, o.title)) return false;
        if (!Intrinsics.areEqual(originalTitle, o.originalTitle)) return false;
        if (!Intrinsics.areEqual(description, o.description)) return false;
        if (!Intrinsics.areEqual(contentType, o.contentType)) return false;
        if (!Intrinsics.areEqual(playUrl, o.playUrl)) return false;
        if (this.hasPlayUrl != o.hasPlayUrl) return false;
        if (!Intrinsics.areEqual(releaseYear, o.releaseYear)) return false;
        if (!Intrinsics.areEqual(runtimeMinutes, o.runtimeMinutes)) return false;
        if (!Intrinsics.areEqual(ratingImdb, o.ratingImdb)) return false;
        if (!Intrinsics.areEqual(ratingDouban, o.ratingDouban)) return false;
        // List equality is element by element in order, so the same genres in a different order
        // make the records unequal; null equals only null.
        if (!Intrinsics.areEqual(genres, o.genres)) return false;
        if (!Intrinsics.areEqual(directors, o.directors)) return false;
        if (!Intrinsics.areEqual(cast, o.cast)) return false;
        if (!Intrinsics.areEqual(country, o.country)) return false;
        if (!Intrinsics.areEqual(language, o.language)) return false;
        if (!Intrinsics.areEqual(seriesStatus, o.seriesStatus)) return false;
        if (!Intrinsics.areEqual(totalEpisodesExpected, o.totalEpisodesExpected)) return false;
        if (!Intrinsics.areEqual(trailerUrl, o.trailerUrl)) return false;
        if (!Intrinsics.areEqual(posterPortraitUrl, o.posterPortraitUrl)) return false;
        if (!Intrinsics.areEqual(posterLandscapeUrl, o.posterLandscapeUrl)) return false;
        // sprite equality delegates to VodSprite.equals, so what counts as equal there decides the
        // outcome here.
        if (!Intrinsics.areEqual(sprite, o.sprite)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded as high XOR low word, the same as Long.hashCode.
        int result = (int) (vodId ^ (vodId >>> 32));
        // title, contentType and seriesStatus are hashed directly and must be non-null; every
        // nullable field contributes 0 when null, in step with the null-safe checks in equals.
        result = 31 * result + title.hashCode();
        result = 31 * result + (originalTitle != null ? originalTitle.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + contentType.hashCode();
        result = 31 * result + (playUrl != null ? playUrl.hashCode() : 0);
        // 1231 and 1237 are the hashes Boolean.hashCode uses for true and false.
        result = 31 * result + (hasPlayUrl ? 1231 : 1237);
        result = 31 * result + (releaseYear != null ? releaseYear.hashCode() : 0);
        result = 31 * result + (runtimeMinutes != null ? runtimeMinutes.hashCode() : 0);
        result = 31 * result + (ratingImdb != null ? ratingImdb.hashCode() : 0);
        result = 31 * result + (ratingDouban != null ? ratingDouban.hashCode() : 0);
        // A list's hash combines its element hashes in order with the same 31 multiplier, so
        // reordering genres changes the result just as it changes equality.
        result = 31 * result + (genres != null ? genres.hashCode() : 0);
        result = 31 * result + (directors != null ? directors.hashCode() : 0);
        result = 31 * result + (cast != null ? cast.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + seriesStatus.hashCode();
        result = 31 * result + (totalEpisodesExpected != null ? totalEpisodesExpected.hashCode() : 0);
        result = 31 * result + (trailerUrl != null ? trailerUrl.hashCode() : 0);
        result = 31 * result + (posterPortraitUrl != null ? posterPortraitUrl.hashCode() : 0);
        result = 31 * result + (posterLandscapeUrl != null ? posterLandscapeUrl.hashCode() : 0);
        result = 31 * result + (sprite != null ? sprite.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // The vodId field is printed under the label id, so search logs for id= rather than
        // vodId=.
        return "VodDetail(id=" + vodId + ", title=" + title + ", originalTitle=" + originalTitle + ", description=" + description + ", contentType=" + contentType + ", playUrl=" + playUrl + ", hasPlayUrl=" + hasPlayUrl + ", releaseYear=" + releaseYear + ", runtimeMinutes=" + runtimeMinutes + ", ratingImdb=" + ratingImdb + ", ratingDouban=" + ratingDouban + ", genres=" + genres + ", directors=" + directors + ", cast=" + cast + ", country=" + country + ", language=" + language + ", seriesStatus=" + seriesStatus + ", totalEpisodesExpected=" + totalEpisodesExpected + ", trailerUrl=" + trailerUrl + ", posterPortraitUrl=" + posterPortraitUrl + ", posterLandscapeUrl=" + posterLandscapeUrl + ", sprite=" + sprite + ')';
    }
}
