/*
 * Immutable record for one entry shown inside a section. It carries display data, series progress
 * and a play URL. The short constructor fills the full one with fixed defaults, so a bare id and
 * title yield a movie with unknown status and no URL. Only the title is required to be non-null.
 * Equality, hash and text form cover all thirteen fields, and getCover returns the portrait
 * poster.
 */
package app.api.model;

/**
 * 分区内条目数据模型
 */
public final class VodSectionItem {
    public final long id;
    public final String title;
    /** 内容类型，默认 "movie" */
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
    // 是否正在更新中
    public final boolean isUpdating;
    // 集数
    public final Integer episodeCount;

    /** The poster under the VOD home's name (VodFragment: cover). */
    public final String getCover() {
        // Returns posterUrl, not posterLandscapeUrl, so a null portrait poster gives a null cover
        // even when a landscape poster exists.
        return this.posterUrl;
    }

    /**
     * The defaults are contentType "movie", hasPlayUrl false, seriesStatus "unknown" and
     * isUpdating false, with every other field null. For example, new VodSectionItem(7, "X")
     * equals a full construction with exactly those values.
     */
    public VodSectionItem(long id, String title) {
        this(id, title, "movie", false, null, null, null, null, null, "unknown", null, false, null);
    }

    public VodSectionItem(long id, String title, String contentType, boolean hasPlayUrl, String playUrl, String posterUrl, 
                        String posterLandscapeUrl, Integer releaseYear, Double ratingImdb, String seriesStatus, 
                        Integer totalEpisodesExpected, boolean isUpdating, Integer episodeCount) {
        // Only the title is checked. contentType and seriesStatus may still be null when the full
        // constructor is called directly, even though the short form sets them.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.contentType = contentType;
        this.hasPlayUrl = hasPlayUrl;
        this.playUrl = playUrl;
        this.posterUrl = posterUrl;
        this.posterLandscapeUrl = posterLandscapeUrl;
        this.releaseYear = releaseYear;
        this.ratingImdb = ratingImdb;
        this.seriesStatus = seriesStatus;
        this.totalEpisodesExpected = totalEpisodesExpected;
        this.isUpdating = isUpdating;
        this.episodeCount = episodeCount;
    }

    /**
     * The comparison runs through the fields in declaration order and stops at the first mismatch.
     * Object fields are compared null-safely, and the rating is compared with Double.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodSectionItem)) {
            return false;
        }
        VodSectionItem vodSectionItem = (VodSectionItem) obj;
        if (this.id != vodSectionItem.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, vodSectionItem.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.contentType, vodSectionItem.contentType)) {
            return false;
        }
        if (this.hasPlayUrl != vodSectionItem.hasPlayUrl) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.playUrl, vodSectionItem.playUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.posterUrl, vodSectionItem.posterUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.posterLandscapeUrl, vodSectionItem.posterLandscapeUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.releaseYear, vodSectionItem.releaseYear)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ratingImdb, vodSectionItem.ratingImdb)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.seriesStatus, vodSectionItem.seriesStatus)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.totalEpisodesExpected, vodSectionItem.totalEpisodesExpected)) {
            return false;
        }
        if (this.isUpdating != vodSectionItem.isUpdating) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.episodeCount, vodSectionItem.episodeCount);
    }

    /**
     * The long id is folded by XOR of its halves, and every nullable field contributes 0 when
     * null. For example, the short-constructor item with id 7 and title "X" hashes using "movie",
     * 1237 for each false flag, "unknown" and zeros.
     */
    public int hashCode() {
        long j = this.id;
        int iHashCode = ((((((int) (j ^ (j >>> 32))) * 31) + java.util.Objects.hashCode(this.title)) * (31)) + java.util.Objects.hashCode(this.contentType)) * (31);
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
        // isUpdating is mixed in right after totalEpisodesExpected, and episodeCount is added
        // last, without a final multiply by 31.
        int iHashCode8 = ((iHashCode7 + (num2 == null ? 0 : num2.hashCode())) * 31 + (this.isUpdating ? 1231 : 1237)) * 31;
        Integer num3 = this.episodeCount;
        return iHashCode8 + (num3 != null ? num3.hashCode() : 0);
    }

    /**
     * Nullable fields print as the text "null", so the string form cannot tell a null seriesStatus
     * from the literal word.
     */
    public String toString() {
        return "VodSectionItem(id=" + this.id + ", title=" + this.title + ", contentType=" + this.contentType + ", hasPlayUrl=" + this.hasPlayUrl + ", playUrl=" + this.playUrl + ", posterUrl=" + this.posterUrl + ", posterLandscapeUrl=" + this.posterLandscapeUrl + ", releaseYear=" + this.releaseYear + ", ratingImdb=" + this.ratingImdb + ", seriesStatus=" + this.seriesStatus + ", totalEpisodesExpected=" + this.totalEpisodesExpected + ", isUpdating=" + this.isUpdating + ", episodeCount=" + this.episodeCount + ")";
    }
}
