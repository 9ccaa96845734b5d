/*
 * A callback bound to a SectionAdapter and one of its row holders. Given a source view, it returns
 * whatever SectionAdapter.focusNearestChild yields for that holder and view. Both mode branches
 * run identical code, so mode does not change the result.
 */
package app.vod;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.vod.ui.SectionAdapter;
import app.vod.ui.SectionRowViewHolder;

public final class SourceViewLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SectionAdapter owner;
    public final RecyclerView.ViewHolder holder;
    public final int mode;

    public SourceViewLambda(SectionAdapter owner, RecyclerView.ViewHolder holder, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object sourceView) {
        switch (mode) {
            case 0: {
                View view = (View) sourceView;
                Intrinsics.checkNotNullParameter(view, "sourceView");
                // A null sourceView is rejected first. The holder is cast to SectionRowViewHolder
                // on every call, so this lambda must only be built with holders of that class.
                return SectionAdapter.focusNearestChild(owner, (SectionRowViewHolder) holder, view);
            }
            default: {
                View view = (View) sourceView;
                Intrinsics.checkNotNullParameter(view, "sourceView");
                return SectionAdapter.focusNearestChild(owner, (SectionRowViewHolder) holder, view);
            }
        }
    }
}
