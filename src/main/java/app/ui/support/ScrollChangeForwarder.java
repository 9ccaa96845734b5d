/*
 * One scroll listener serving two screens. Kind 0 casts the target to SaleWebPreviewFragment, and
 * any other kind casts it to VodDetailActivity. All five scroll values go to that class's static
 * handleScrollChange.
 */
package app.ui.support;

import android.view.View;

import com.dralera.client.ui.sale.SaleWebPreviewFragment;
import com.dralera.client.ui.vod.VodDetailActivity;

public final class ScrollChangeForwarder implements View.OnScrollChangeListener {
    public final int kind;
    public final Object target;

    public ScrollChangeForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A target of the wrong type for its kind is not caught at construction. It fails with
        // ClassCastException on the first scroll event.
        switch (this.kind) {
            case 0:
                SaleWebPreviewFragment.handleScrollChange((SaleWebPreviewFragment) this.target, view, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
            default:
                VodDetailActivity.handleScrollChange((VodDetailActivity) this.target, view, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
        }
    }
}
