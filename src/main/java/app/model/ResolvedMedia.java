package app.model;

/** The address a VOD target resolves to for playing or downloading (written from its users). */
public final class ResolvedMedia {
    public final String url;

    public ResolvedMedia(String url) {
        this.url = url;
    }
}
