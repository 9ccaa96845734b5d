/*
 * Holds a fixed kind number and the home activity, and on each click forwards the activity and the
 * clicked view to the matching static handler on KtvHomeActivity, so one listener class serves
 * many buttons.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

// Routes a click to the home screen handler selected by kind.
public final class KtvHomeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 through 24 pick the numbered handlers, and any other value,
     * including negatives, falls through to the default handler.
     */
    public final int kind;
    /**
     * Passed as the first argument to every handler, and kept referenced for as long as a view
     * keeps this listener.
     */
    public final KtvHomeActivity activity;

    /**
     * The arguments take the activity first and the kind second, the reverse of the field order,
     * so callers must not swap them.
     */
    public KtvHomeClickListener(KtvHomeActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.kind) {
            case 0:
                KtvHomeActivity.onClickKind0(this.activity, view);
                return;
            case 1:
                KtvHomeActivity.onClickKind1(this.activity, view);
                return;
            case 2:
                KtvHomeActivity.onClickKind2(this.activity, view);
                return;
            case 3:
                KtvHomeActivity.onClickKind3(this.activity, view);
                return;
            case 4:
                KtvHomeActivity.onClickKind4(this.activity, view);
                return;
            case 5:
                KtvHomeActivity.onClickKind5(this.activity, view);
                return;
            case 6:
                KtvHomeActivity.onClickKind6(this.activity, view);
                return;
            case 7:
                KtvHomeActivity.onClickKind7(this.activity, view);
                return;
            case 8:
                KtvHomeActivity.onClickKind8(this.activity, view);
                return;
            case 9:
                KtvHomeActivity.onClickKind9(this.activity, view);
                return;
            case 10:
                KtvHomeActivity.onClickKind10(this.activity, view);
                return;
            case 11:
                KtvHomeActivity.onClickKind11(this.activity, view);
                return;
            case 12:
                KtvHomeActivity.onClickKind12(this.activity, view);
                return;
            case 13:
                KtvHomeActivity.onClickKind13(this.activity, view);
                return;
            case 14:
                KtvHomeActivity.onClickKind14(this.activity, view);
                return;
            case 15:
                KtvHomeActivity.onClickKind15(this.activity, view);
                return;
            case 16:
                KtvHomeActivity.onClickKind16(this.activity, view);
                return;
            case 17:
                KtvHomeActivity.onClickKind17(this.activity, view);
                return;
            case 18:
                KtvHomeActivity.onClickKind18(this.activity, view);
                return;
            case 19:
                KtvHomeActivity.onClickKind19(this.activity, view);
                return;
            case 20:
                KtvHomeActivity.onClickKind20(this.activity, view);
                return;
            case 21:
                KtvHomeActivity.onClickKind21(this.activity, view);
                return;
            case 22:
                KtvHomeActivity.onClickKind22(this.activity, view);
                return;
            case 23:
                KtvHomeActivity.onClickKind23(this.activity, view);
                return;
            case 24:
                KtvHomeActivity.onClickKind24(this.activity, view);
                return;
            // Kinds out of range, such as 25 or -1, end up here instead of throwing.
            default:
                KtvHomeActivity.onClickKindDefault(this.activity, view);
                return;
        }
    }
}
