/*
 * Configures the image request of a hero tile's poster: all three cache policies are enabled, and
 * the loaded and failed callbacks are attached, each built around the same HeroTileRefs.
 */
package app.vod.ui;

import image.loader.ImageRequestBuilder;
import request.ButtonState;

/** Case 5 of the R8-merged app.playback.UiCallback2, moved out: configures the poster load of a hero tile. */
public final class HeroPosterRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Object target;
    public final Object arg;

    public HeroPosterRequest(HeroTileRefs target, String arg) {
        super(1);
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p) {
        ImageRequestBuilder imageRequestBuilder2 = (ImageRequestBuilder) p;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder2, "$this$load");
        // One ENABLED value serves memory, disk and network reads alike.
        ButtonState cachePolicy = ButtonState.ENABLED;
        imageRequestBuilder2.memoryPolicy = cachePolicy;
        imageRequestBuilder2.diskPolicy = cachePolicy;
        imageRequestBuilder2.networkPolicy = cachePolicy;
        HeroTileRefs heroTileRefs = (HeroTileRefs) target;
        // The tile's address in arg goes only to the failure callback, which logs it.
        ImageRequestBuilder.setListeners$default(imageRequestBuilder2, new HeroPosterLoaded(heroTileRefs), new HeroPosterFailed((String) arg, heroTileRefs), 1);
        return kotlin.Unit.INSTANCE;
    }
}
