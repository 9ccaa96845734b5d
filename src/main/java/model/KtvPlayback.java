/*
 * Immutable result of a KTV play request: which song, the URL to play and where its lead vocal
 * sits.
 */
package model;

/** Answer of GET /ktv/songs/{id}/play. */
public final class KtvPlayback {
    public final long songId;
    public final String playUrl;
    public final VocalChannel vocalChannel;

    public KtvPlayback(long songId, String playUrl, VocalChannel vocalChannel) {
        this.songId = songId;
        this.playUrl = playUrl;
        this.vocalChannel = vocalChannel;
    }
}
