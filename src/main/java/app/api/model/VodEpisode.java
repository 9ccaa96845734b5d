/*
 * Immutable record for one episode of a video-on-demand title. It adds label formatting on top of
 * the plain fields. Both displayNumber and formatTitle call sanitizeSuffix, which decides whether
 * the title is worth showing as a suffix after the episode number. A title that is blank, the word
 * "null", or one to three digits is dropped, and any other title is kept after trimming. Equality,
 * hash and text form cover all ten fields, including the nested sprite.
 */
package app.api.model;

/**
 * VOD 剧集
 */
public final class VodEpisode {
    public final long id;
    public final long vodId;
    public final int season;
    public final int episode;
    public final String title;
    public final String playUrl;
    public final Integer duration;
    public final String stillUrl;
    public final String overview;
    public final VodSprite sprite;

    /**
     * Every argument is stored as given, and there are no null checks. Title, duration, still,
     * overview and sprite may each be null.
     */
    public VodEpisode(long id, long vodId, int season, int episode, String title, String playUrl, Integer duration, String stillUrl, String overview, VodSprite sprite) {
        this.id = id;
        this.vodId = vodId;
        this.season = season;
        this.episode = episode;
        this.title = title;
        this.playUrl = playUrl;
        this.duration = duration;
        this.stillUrl = stillUrl;
        this.overview = overview;
        this.sprite = sprite;
    }

    /**
     * 集号与标题后缀的显示文本：
     *  - 无标题后缀：仅返回集号（"5"）
     *  - 有标题后缀：返回 "5.后缀"（中间用点分隔，无空格）
     */
    public String displayNumber() {
        // The episode number is used raw here, with no padding and no clamping. So episode 5 with
        // title "Pilot" gives "5.Pilot", episode 5 with title "05" gives "5", and episode -1 with
        // no title gives "-1".
        String suffix = sanitizeSuffix();
        int outLeft = episode;
        return suffix != null ? outLeft + "." + suffix : String.valueOf(outLeft);
    }

    /**
     * 清洗后的标题后缀（仅当非空、不是 "null" 且不是"1-3位纯数字"时保留）
     */
    public String sanitizeSuffix() {
        // A null title returns null before any trimming.
        if (title == null) {
            return null;
        }
        String trimmedTitle = kotlin.text.StringsKt.trim((CharSequence) title).toString();
        // The "null" test ignores case, so a title such as "NULL" is also discarded.
        if (trimmedTitle != null && trimmedTitle.length() > 0 && !trimmedTitle.equalsIgnoreCase("null")) {
            // Only a title of at most three characters can count as a bare number. A four-digit
            // title such as "1024" is always kept.
            boolean shouldKeepTitle = trimmedTitle.length() <= 3;
            if (shouldKeepTitle) {
                for (int i = 0; i < trimmedTitle.length(); i++) {
                    char ch = trimmedTitle.charAt(i);
                    // A character counts as a digit only if it is '0' through '9', because ':' is
                    // the character right after '9'. For example, "12a" fails the test and is kept
                    // as a suffix.
                    if ('0' > ch || ch >= ':') {
                        shouldKeepTitle = false;
                        break;
                    }
                }
            }
            // A kept title is returned trimmed. For example, "  Finale " becomes "Finale", and
            // "007" becomes null.
            if (!shouldKeepTitle) {
                return trimmedTitle;
            }
            return null;
        }
        return null;
    }

    /**
     * 完整标题：`{seriesTitle} {NN}[.后缀]`
     *  - 集号补足两位，负数按 0 处理
     *  - 有标题后缀用"."接，无后缀则只显示集号
     */
    public String formatTitle(String seriesTitle) {
        // A null series title throws at once, before any formatting happens.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seriesTitle, "seriesTitle");
        int number = episode;
        // A negative episode is clamped to 0 so that padStart never sees a minus sign. For
        // example, -3 prints as "00".
        if (number < 0) {
            number = 0;
        }
        // The number is padded on the left with '0' to at least two characters. So 3 becomes "03",
        // while 123 stays "123".
        String nn = kotlin.text.StringsKt.padStart(String.valueOf(number), 2, (char) 48);
        String suffix = sanitizeSuffix();
        String suffixText = suffix != null ? "." + suffix : "";
        // For example, series "Show", episode 7 and title "Reunion" give "Show 07.Reunion". With
        // title "7", the result is "Show 07".
        return seriesTitle + " " + nn + suffixText;
    }

    /**
     * The id and the other numeric fields are checked first. Every object field is then compared
     * null-safely, and sprite equality uses the VodSprite class's own equals method.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodEpisode)) {
            return false;
        }
        VodEpisode vodEpisode = (VodEpisode) obj;
        if (this.id != vodEpisode.id) {
            return false;
        }
        if (this.vodId != vodEpisode.vodId) {
            return false;
        }
        if (this.season != vodEpisode.season) {
            return false;
        }
        if (this.episode != vodEpisode.episode) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, vodEpisode.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.playUrl, vodEpisode.playUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.duration, vodEpisode.duration)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.stillUrl, vodEpisode.stillUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.overview, vodEpisode.overview)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.sprite, vodEpisode.sprite);
    }

    /**
     * Each field is folded in with the multiply-by-31 chain. The two long ids are folded by XOR of
     * their halves, and any null object field contributes 0, so the hash is defined even when only
     * the ids are set.
     */
    public int hashCode() {
        long j = this.id;
        long j2 = this.vodId;
        int iHashCode = ((((((int) (j ^ (j >>> 32))) * 31 + ((int) (j2 ^ (j2 >>> 32)))) * 31 + this.season) * 31) + this.episode) * 31;
        String str = this.title;
        int iHashCode2 = (((iHashCode + (str == null ? 0 : str.hashCode())) * 31) + java.util.Objects.hashCode(this.playUrl)) * (31);
        Integer num = this.duration;
        int iHashCode3 = (iHashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.stillUrl;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.overview;
        int iHashCode5 = (iHashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        VodSprite vodSprite = this.sprite;
        return iHashCode5 + (vodSprite != null ? vodSprite.hashCode() : 0);
    }

    public String toString() {
        return "VodEpisode(id=" + this.id + ", vodId=" + this.vodId + ", season=" + this.season + ", episode=" + this.episode + ", title=" + this.title + ", playUrl=" + this.playUrl + ", duration=" + this.duration + ", stillUrl=" + this.stillUrl + ", overview=" + this.overview + ", sprite=" + this.sprite + ")";
    }
}
