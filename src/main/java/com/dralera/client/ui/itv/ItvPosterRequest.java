package com.dralera.client.ui.itv;

import image.loader.ImageRequestBuilder;

/**
 * Kind 4 of the R8-merged PlayerLambda of another generation (the tree's app.playback.PlayerLambda
 * kind 4 is the ITV panel's): the poster request of a hot-row card. Its body is not in the tree;
 * written from its captures and the row's one failure handler (ItvPosterFailed, which removes
 * only ads): a failed ad poster takes the ad out of the row.
 */
public final class ItvPosterRequest implements kotlin.jvm.functions.Function1 {
    public final PosterItem item;
    public final ItvPosterAdapter adapter;
    public final ShadowViewHolder holder;

    public ItvPosterRequest(PosterItem item, ItvPosterAdapter adapter, ShadowViewHolder holder) {
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p) {
        ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) p;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
        ImageRequestBuilder.setListeners$default(imageRequestBuilder, null, new ItvPosterFailed(adapter, holder), 2);
        return kotlin.Unit.INSTANCE;
    }
}
