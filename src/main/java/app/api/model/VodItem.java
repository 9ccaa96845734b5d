/*
 * Immutable record for one entry in a video-on-demand listing. It carries display data (title,
 * posters, year, rating) together with series progress (status, expected and current episode
 * counts, an updating flag) and the match source. It has the same fields as VodSectionItem plus
 * matchSource, and it has no defaulting constructor. Equality, hash and text form cover all
 * fourteen fields in declaration order.
 */
package app.api.model;

/**
 * VOD 列表项
 */
public final class VodItem {
    public final long id;
    public final String title;
    /** 内容类型，如 "movie" */
    public final String contentType;
    public final boolean hasPlayUrl;
    public final String playUrl;
    public final String posterUrl;
    /** 横屏海报 */
    public final String posterLandscapeUrl;
    public final Integer releaseYear;
    public final Double ratingImdb;
    // 剧集状态
    public final String seriesStatus;
    // 期望总集数
    public final Integer totalEpisodesExpected;
    // 匹配来源
    public final String matchSource;
    // 是否正在更新中
    public final boolean isUpdating;
    // 集数
    public final Integer episodeCount;

    /**
     * The parameter named type is stored in contentType. All other arguments map one-to-one to
     * fields, with no null checks and no defaults applied.
     */
    public VodItem(long id, String title, String type, boolean hasPlayUrl, String playUrl,
                   String posterUrl, String posterLandscapeUrl, Integer releaseYear, Double ratingImdb, String seriesStatus,
                   Integer totalEpisodesExpected, String matchSource, boolean isUpdating, Integer episodeCount) {
        this.id = id;
        this.title = title;
        this.contentType = type;
        // The class does not cross-check hasPlayUrl against playUrl, so a true flag with a null
        // URL, or the reverse, is accepted and kept.
        this.hasPlayUrl = hasPlayUrl;
        this.playUrl = playUrl;
        this.posterUrl = posterUrl;
        this.posterLandscapeUrl = posterLandscapeUrl;
        this.releaseYear = releaseYear;
        this.ratingImdb = ratingImdb;
        this.seriesStatus = seriesStatus;
        this.totalEpisodesExpected = totalEpisodesExpected;
        this.matchSource = matchSource;
        this.isUpdating = isUpdating;
        this.episodeCount = episodeCount;
    }


    /**
     * The primitive fields (id, hasPlayUrl, isUpdating) are compared with ==, and every boxed or
     * string field is compared null-safely. So two items that differ only by one field being null
     * versus set are unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodItem)) {
            return false;
        }
        VodItem vodItem = (VodItem) obj;
        if (this.id != vodItem.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, vodItem.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.contentType, vodItem.contentType)) {
            return false;
        }
        if (this.hasPlayUrl != vodItem.hasPlayUrl) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.playUrl, vodItem.playUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.posterUrl, vodItem.posterUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.posterLandscapeUrl, vodItem.posterLandscapeUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.releaseYear, vodItem.releaseYear)) {
            return false;
        }
        // The Double rating is compared with equals, not ==. Two NaN ratings therefore count as
        // equal, while 0.0 and -0.0 do not.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ratingImdb, vodItem.ratingImdb)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.seriesStatus, vodItem.seriesStatus)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.totalEpisodesExpected, vodItem.totalEpisodesExpected)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.matchSource, vodItem.matchSource)) {
            return false;
        }
        if (this.isUpdating != vodItem.isUpdating) {
            return false;
        }

        return kotlin.jvm.internal.Intrinsics.areEqual(this.episodeCount, vodItem.episodeCount);
    }

    /**
     * The long id is folded to an int by XOR of its two halves. Title, contentType and
     * seriesStatus go through Objects.hashCode, and the other nullable fields use explicit null
     * checks that fall back to 0, so no field can make the hash throw.
     */
    public int hashCode() {
        long j = this.id;
        int iHashCode = ((((((int) (j ^ (j >>> 32))) * 31) + java.util.Objects.hashCode(this.title)) * (31)) + java.util.Objects.hashCode(this.contentType)) * (31);
        // The booleans add 1231 for true and 1237 for false, the values Boolean.hashCode returns.
        int iHashCode2 = (iHashCode + (this.hasPlayUrl ? 1231 : 1237)) * 31;
        String str = this.playUrl;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.posterUrl;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.posterLandscapeUrl;
        int iHashCode5 = (iHashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.releaseYear;
        int iHashCode6 = (iHashCode5 + (num == null ? 0 : num.hashCode())) * 31;
        Double rating = this.ratingImdb;
        int iHashCode7 = (((iHashCode6 + (rating == null ? 0 : rating.hashCode())) * 31) + java.util.Objects.hashCode(this.seriesStatus)) * (31);
        Integer num2 = this.totalEpisodesExpected;
        int iHashCode8 = (iHashCode7 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str4 = this.matchSource;
        // matchSource and isUpdating are mixed in at this step. VodSectionItem has no matchSource,
        // so its hash at the same step uses only isUpdating.
        int iHashCode9 = ((iHashCode8 + (str4 == null ? 0 : str4.hashCode())) * 31 + (this.isUpdating ? 1231 : 1237)) * 31;
        Integer num3 = this.episodeCount;
        return iHashCode9 + (num3 != null ? num3.hashCode() : 0);
    }

    public String toString() {
        return "VodItem(id=" + this.id + ", title=" + this.title + ", contentType=" + this.contentType + ", hasPlayUrl=" + this.hasPlayUrl + ", playUrl=" + this.playUrl + ", posterUrl=" + this.posterUrl + ", posterLandscapeUrl=" + this.posterLandscapeUrl + ", releaseYear=" + this.releaseYear + ", ratingImdb=" + this.ratingImdb + ", seriesStatus=" + this.seriesStatus + ", totalEpisodesExpected=" + this.totalEpisodesExpected + ", matchSource=" + this.matchSource + ", isUpdating=" + this.isUpdating + ", episodeCount=" + this.episodeCount + ")";
    }
}
