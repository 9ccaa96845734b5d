package app.api.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One KTV song as the box API and the local stores describe it. localPath is set only for songs
 * read from local storage.
 */
public final class KtvSong {
    public final long id;
    public final String title;
    public final List<String> artistNames;
    public final Integer duration;
    public final String localPath;

    public KtvSong(long id, String title, List<String> artistNames, Integer duration, String localPath) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(artistNames, "artistNames");
        this.id = id;
        this.title = title;
        this.artistNames = artistNames;
        this.duration = duration;
        this.localPath = localPath;
    }

    /** The artist names joined for display; empty when the song has none. */
    public final String artistName() {
        return String.join(" / ", this.artistNames);
    }

    /** The KTV queue rows (KtvQueueAdapter, SongActionHandler) call the joined names so. */
    public final String artistLabel() {
        return artistName();
    }

    public final String artist() {
        return artistName();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KtvSong)) {
            return false;
        }
        KtvSong other = (KtvSong) obj;
        return this.id == other.id && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.artistNames, other.artistNames) && Intrinsics.areEqual(this.duration, other.duration) && Intrinsics.areEqual(this.localPath, other.localPath);
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.id);
        result = (result * 31) + this.title.hashCode();
        result = (result * 31) + this.artistNames.hashCode();
        result = (result * 31) + (this.duration == null ? 0 : this.duration.hashCode());
        return (result * 31) + (this.localPath == null ? 0 : this.localPath.hashCode());
    }

    @Override
    public final String toString() {
        return "KtvSong(id=" + this.id + ", title=" + this.title + ", artistNames=" + this.artistNames + ", duration=" + this.duration + ", localPath=" + this.localPath + ")";
    }
}
