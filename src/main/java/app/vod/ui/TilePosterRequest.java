/*
 * Configures the image request of a section tile's poster. It turns on the memory, disk and
 * network policies of the builder, then attaches a success listener and a failure listener. Both
 * listeners are built from the holder, adapter and item captured when the request was made, and
 * the failure listener also gets the URL. It returns Unit, as a one-argument function applied to
 * the builder.
 */
package app.vod.ui;

import app.api.model.VodSectionItem;

import image.loader.ImageRequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import request.ButtonState;

/** Kind 0 of the R8-merged PosterLoadHandler, moved out: configures the poster load of a section tile. */
public final class TilePosterRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Object owner;
    public final Object option;
    public final Object payload;
    public final String text;

    /**
     * The URL is the third argument but is stored in text, and it is used only by the failure
     * listener.
     */
    public TilePosterRequest(TileViewHolder tileViewHolder, VodSectionAdapter vodSectionAdapter, String url, VodSectionItem vodSectionItem) {
        super(1);
        this.owner = tileViewHolder;
        this.option = vodSectionAdapter;
        this.payload = vodSectionItem;
        this.text = url;
    }

    @Override
    public final Object invoke(Object arg) {
        ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) arg;
        Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
        // All three policies get the same enabled state.
        ButtonState buttonState = ButtonState.ENABLED;
        imageRequestBuilder.memoryPolicy = buttonState;
        imageRequestBuilder.diskPolicy = buttonState;
        imageRequestBuilder.networkPolicy = buttonState;
        TileViewHolder tileViewHolder = (TileViewHolder) this.owner;
        VodSectionAdapter vodSectionAdapter = (VodSectionAdapter) this.option;
        VodSectionItem vodSectionItem = (VodSectionItem) this.payload;
        TilePosterLoaded logoLoadCallback = new TilePosterLoaded(tileViewHolder, vodSectionAdapter, vodSectionItem);
        String url = this.text;
        // Success goes to TilePosterLoaded. Failure goes to PosterLoadFailureLogger, which
        // logs this URL and shows the placeholder.
        ImageRequestBuilder.setListeners$default(imageRequestBuilder, logoLoadCallback, new PosterLoadFailureLogger(tileViewHolder, vodSectionAdapter, url, vodSectionItem), 1);
        return kotlin.Unit.INSTANCE;
    }
}
