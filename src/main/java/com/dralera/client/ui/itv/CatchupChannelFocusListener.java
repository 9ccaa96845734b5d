package com.dralera.client.ui.itv;

import android.view.View;

import app.api.model.Channel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Case 2 (default) of the R8-merged app.playback.FocusHighlightListener, moved out: a catch-up channel row's focus. */
public final class CatchupChannelFocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final Object item;
    public final Object extra;
    public final int position;

    /**
     * Note that position is assigned before extra, unlike the parameter order.
     */
    public CatchupChannelFocusListener(CorexCatchupActivity corexCatchupActivity, CatchupItemAdapter catchupItemAdapter, int i, CategoryRowViewHolder categoryRowViewHolder) {
        this.owner = corexCatchupActivity;
        this.item = catchupItemAdapter;
        this.position = i;
        this.extra = categoryRowViewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CorexCatchupActivity this$03 = (CorexCatchupActivity) this.owner;
        Intrinsics.checkNotNullParameter(this$03, "this$0");
        CatchupItemAdapter this$1 = (CatchupItemAdapter) this.item;
        Intrinsics.checkNotNullParameter(this$1, "this$1");
        CategoryRowViewHolder holder = (CategoryRowViewHolder) this.extra;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The highlight background is shown only while focused; null clears it on focus
        // loss.
        view.setBackground(z ? ItvDrawables.focusBackground(this$03) : null);
        int i = this.position;
        if (z) {
            // Focus also selects, so the last focused row keeps its selected styling after
            // focus leaves.
            this$1.selectedIndex = i;
            this$03.updateChannelSelectionStyles(i);
            Channel ch2 = (Channel) CollectionsKt.getOrNull(this$03.channels, i);
            // With no channel at this position, the styles still update but no EPG load
            // starts.
            if (ch2 != null) {
                Channel channel2 = this$03.selectedChannel;
                // Load EPG only when the focused channel differs from the current one
                if (channel2 == null || channel2.id != ch2.id) {
                    this$03.selectedChannel = ch2;
                    BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this$03), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ChannelEpgLoaderKt.startChannelEpgLoad(this$03, ch2, c));
                }
            }
        }
        // Text stays in the accent color while focused or selected; otherwise it is -1,
        // opaque white.
        holder.textView.setTextColor((!z && i != this$1.selectedIndex) ? -1 : -34280);
    }
}
