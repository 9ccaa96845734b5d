package com.dralera.client.ui.ktv;

import java.util.List;

import model.VocalChannel;

/**
 * One downloaded song as its meta.json describes it: what it is, how its vocal is carried, its
 * size, when it was downloaded and last played, and how often it was played.
 */
public final class SongEntry {
    public final long songId;
    public final String title;
    public final List<String> artistNames;
    public final Integer durationSeconds;
    public final VocalChannel vocalChannel;
    public final long bytes;
    public final long downloadedAt;
    public final long lastPlayedAt;
    public final int playCount;

    public SongEntry(long songId, String title, List<String> artistNames, Integer durationSeconds, VocalChannel vocalChannel, long bytes, long downloadedAt, long lastPlayedAt, int playCount) {
        this.songId = songId;
        this.title = title;
        this.artistNames = artistNames;
        this.durationSeconds = durationSeconds;
        this.vocalChannel = vocalChannel;
        this.bytes = bytes;
        this.downloadedAt = downloadedAt;
        this.lastPlayedAt = lastPlayedAt;
        this.playCount = playCount;
    }

    /** A copy with a new last-played time and play count. */
    public static SongEntry withPlayUpdate(SongEntry entry, long lastPlayedAt, int playCount) {
        return new SongEntry(entry.songId, entry.title, entry.artistNames, entry.durationSeconds, entry.vocalChannel, entry.bytes, entry.downloadedAt, lastPlayedAt, playCount);
    }
}
