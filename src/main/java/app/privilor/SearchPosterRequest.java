/*
 * Configures one search card's poster load. The request builder arrives as the receiver, and the
 * function attaches three callbacks that all write into the same holder's poster view:
 * SearchPosterStart, SearchPosterLoaded and SearchPosterFailed.
 */
package app.privilor;

import app.api.model.VodItem;
import image.loader.ImageRequestBuilder;

/** Case 2 of the R8-merged app.playback.UiCallback2, moved out: the poster request of a search result card. */
public final class SearchPosterRequest implements kotlin.jvm.functions.Function1 {
    public final ContainerViewHolder target;
    public final VodItem arg;

    public SearchPosterRequest(ContainerViewHolder target, VodItem arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p) {
        ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) p;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
        ContainerViewHolder holder = (ContainerViewHolder) target;
        SearchPosterStart switchLambda = new SearchPosterStart(holder);
        SearchPosterLoaded posterLambda = new SearchPosterLoaded(holder);
        VodItem vodItem = (VodItem) arg;
        // Only the failure callback receives the item, because it needs the poster URL for its log
        // line.
        imageRequestBuilder.setListeners(switchLambda, posterLambda, new SearchPosterFailed(vodItem, holder));
        return kotlin.Unit.INSTANCE;
    }
}
