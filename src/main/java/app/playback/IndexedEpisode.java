/*
 * Pairs a VodEpisode with an integer episode number as an immutable value, with equality, hashing
 * and text output built from both fields.
 */
package app.playback;

import app.api.model.VodEpisode;

public final class IndexedEpisode {
    public final VodEpisode episode;
    public final int number;

    public IndexedEpisode(int episodeNumber, VodEpisode item) {
        // Rejects a null episode, so equals and hashCode can call episode methods without null
        // checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "episode");
        this.number = episodeNumber;
        this.episode = item;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndexedEpisode)) {
            return false;
        }
        IndexedEpisode other2 = (IndexedEpisode) other;
        Object x = Integer.valueOf(this.number);
        Object y = Integer.valueOf(other2.number);
        // Numbers are compared first, so episodes are compared only when the numbers match.
        if (!x.equals(y)) {
            return false;
        }
        Object x2 = this.episode;
        Object y2 = other2.episode;
        if (!x2.equals(y2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object x = Integer.valueOf(this.number);
        int hash = x.hashCode();
        // Integer hashCode is the value itself, so number 3 gives 3 * 31 = 93, and the episode's
        // hash is then added.
        int result = hash * 31;
        Object x2 = this.episode;
        int hash2 = x2.hashCode();
        return result + hash2;
    }

    @Override
    public final String toString() {
        return "IndexedEpisode(number=" + this.number + ", episode=" + this.episode + ")";
    }
}
