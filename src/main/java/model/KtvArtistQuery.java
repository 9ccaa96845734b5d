package model;

/** Filters of GET /ktv/artists; null values are left out of the query. */
public final class KtvArtistQuery {
    public final int page;
    public final int pageSize;
    public final String region;
    public final String gender;
    public final String initial;

    public KtvArtistQuery(int page, int pageSize, String region, String gender, String initial) {
        this.page = page;
        this.pageSize = pageSize;
        this.region = region;
        this.gender = gender;
        this.initial = initial;
    }
}
