package app.vod;

import android.view.View;

/**
 * Both modes behave the same way. The holder must be a RowHolder or the cast fails. The result of
 * focusNearestChild is returned unchanged.
 */
public final class SourceViewLambda extends X3.i implements W3.l_2 {
    public final SectionAdapter owner;
    public final w1.i0_2 holder;
    public final int mode;

    public SourceViewLambda(SectionAdapter owner, w1.i0_2 holder, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final Object c(Object sourceView) {
        switch (mode) {
            case 0: {
                View view = (View) sourceView;
                X3.h_2.e(view, "sourceView");
                return SectionAdapter.focusNearestChild(owner, (RowHolder) holder, view);
            }
            default: {
                View view = (View) sourceView;
                X3.h_2.e(view, "sourceView");
                return SectionAdapter.focusNearestChild(owner, (RowHolder) holder, view);
            }
        }
    }
}
