package app.vod.ui;


/**
 * Immutable pair of a resource id and an episode count, with equality, hash and text built from
 * both fields.
 */
public final class ResourceCountLabel {
    public final int episodeCount;
    public final int resourceId;

    public ResourceCountLabel(int resourceId, int episodeCount) {
        this.resourceId = resourceId;
        this.episodeCount = episodeCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceCountLabel)) {
            return false;
        }
        ResourceCountLabel labelVar = (ResourceCountLabel) obj;
        return this.resourceId == labelVar.resourceId && this.episodeCount == labelVar.episodeCount;
    }

    @Override
    public final int hashCode() {
        // The hash multiplies by 31 so that labels that are equal always hash the same; for
        // example, (3, 12) hashes to 3 * 31 + 12 = 105.
        return (this.resourceId * 31) + this.episodeCount;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Label(resourceId=").append(this.resourceId).append(", episodeCount=").append(this.episodeCount).append(")").toString();
    }
}
