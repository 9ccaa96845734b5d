package app.vod.ui;

import app.api.model.VodItem;
import kotlin.jvm.internal.Intrinsics;

/** Case 17 of the R8-merged app.playback.ActionRunnable, moved out: hands a SimilarAdapter item to its click callback. */
public final class SimilarItemOpen implements Runnable {
    public final Object target;
    public final Object payload;

    public SimilarItemOpen(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        SimilarAdapter similarAdapter = (SimilarAdapter) this.target;
        Intrinsics.checkNotNullParameter(similarAdapter, "this$0");
        VodItem similarItem = (VodItem) this.payload;
        Intrinsics.checkNotNullParameter(similarItem, "$v");
        similarAdapter.getOnItemClick().invoke(similarItem);
    }
}
