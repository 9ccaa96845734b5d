/*
 * Immutable record for one programme-guide entry: an id, a title, a start and end time, an
 * optional category and poster, and a catch-up flag. Equality compares all seven fields in
 * declaration order and stops at the first difference. The hash mixes the same fields with the
 * usual multiply-by-31 chain. The text form lists every field by name.
 */
package app.api.model;

/**
 * EPG 节目
 */
public final class EpgProgram {
    public final long id;
    public final String title;
    /** 节目开始时间 */
    public final long start;
    /** 节目结束时间 */
    public final long end;
    /** 分类 */
    public final String category;
    /** 节目海报，可为 null */
    public final String posterUrl;
    /** 是否可回看 */
    public final boolean catchupable;

    /**
     * The constructor stores each argument unchanged. It does not check that start comes before
     * end, and it does not check any value for null.
     */
    public EpgProgram(long id, String title, long start, long end, String category, String posterUrl, boolean catchupable) {
        this.id = id;
        this.title = title;
        this.start = start;
        this.end = end;
        this.category = category;
        this.posterUrl = posterUrl;
        this.catchupable = catchupable;
    }


    /**
     * The cheap primitive comparisons (id, start, end) sit between the string checks, and each
     * string check is null-safe. Two programmes with the same id but different times are therefore
     * unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpgProgram)) {
            return false;
        }
        EpgProgram epgProgram = (EpgProgram) obj;
        if (this.id != epgProgram.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, epgProgram.title)) {
            return false;
        }
        if (this.start != epgProgram.start) {
            return false;
        }
        if (this.end != epgProgram.end) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.category, epgProgram.category)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.posterUrl, epgProgram.posterUrl)) {
            return false;
        }
        return this.catchupable == epgProgram.catchupable;
    }

    /**
     * Each long is folded into an int by XOR-ing its high and low 32 bits. For example, id 1 gives
     * 1 and start 2^32 gives 1. The title is hashed without a null check, so hashCode needs a
     * non-null title, while category and posterUrl fall back to 0.
     */
    public int hashCode() {
        long j = this.id;
        int iHashCode = ((((int) (j ^ (j >>> 32))) * 31) + this.title.hashCode()) * 31;
        long j2 = this.start;
        long j3 = this.end;
        String str = this.category;
        int iHashCode2 = (((iHashCode + ((int) (j2 ^ (j2 >>> 32)))) * 31 + ((int) (j3 ^ (j3 >>> 32)))) * 31 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.posterUrl;
        return ((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + (this.catchupable ? 1231 : 1237);
    }

    public String toString() {
        return "EpgProgram(id=" + this.id + ", title=" + this.title + ", start=" + this.start + ", end=" + this.end + ", category=" + this.category + ", posterUrl=" + this.posterUrl + ", catchupable=" + this.catchupable + ")";
    }
}
