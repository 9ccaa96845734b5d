/*
 * A value pair of a string resource id and an episode count, compared field by field. Instances
 * with the same resourceId and episodeCount are equal and share a hash, e.g. (5, 2) hashes to
 * 5*31+2 = 157. toString prints them under the label "Label".
 */
package app.vod;


public final class MetaTextArgs {
    public final int resourceId;
    public final int episodeCount;

    public MetaTextArgs(int resourceId, int episodeCount) {
        this.resourceId = resourceId;
        this.episodeCount = episodeCount;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Label(resourceId=").append(resourceId).append(", episodeCount=").append(episodeCount).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return resourceId * 31 + episodeCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MetaTextArgs)) return false;
        MetaTextArgs that = (MetaTextArgs) other;
        if (resourceId != that.resourceId) return false;
        return episodeCount == that.episodeCount;
    }
}
