/*
 * Immutable value holding a VOD detail, its episode list and an optional similar-titles list, with
 * value equality over all three fields.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import app.api.model.VodDetail;

import java.util.List;


public final class DetailState {
    public final VodDetail detail;
    public final List<app.api.model.VodEpisode> episodes;
    /**
     * May be null: the constructor does not check it, and equals and hashCode accept null here.
     */
    public final List similarItems;

    /** The similar titles under the detail screen's name (UiCallback: similar). */
    public final List getSimilar() {
        return this.similarItems;
    }

    public DetailState(VodDetail vodDetail, List list, List list2) {
        // detail and episodes must be non-null; a null one throws before any field is set.
        Intrinsics.checkNotNullParameter(vodDetail, "detail");
        Intrinsics.checkNotNullParameter(list, "episodes");
        this.detail = vodDetail;
        this.episodes = list;
        this.similarItems = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailState)) {
            return false;
        }
        DetailState detailState = (DetailState) obj;
        return Intrinsics.areEqual(this.detail, detailState.detail) && Intrinsics.areEqual(this.episodes, detailState.episodes) && Intrinsics.areEqual(this.similarItems, detailState.similarItems);
    }

    @Override
    public final int hashCode() {
        // Folds fields as (detail*31 + episodes)*31 + similarItems, with null similarItems adding
        // 0, so equal states hash equally.
        return (this.similarItems == null ? 0 : this.similarItems.hashCode()) + ((this.episodes.hashCode() + (this.detail.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Detail(detail=" + this.detail + ", episodes=" + this.episodes + ", similarItems=" + this.similarItems + ")";
    }
}
