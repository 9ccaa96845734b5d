/*
 * Key listener that stops D-pad focus from leaving either end of a category strip or, in its third
 * variant, hands key handling to PlayerActivity. The first two variants compare the position held
 * in value with the bounds of the owning SectionAdapter's categories. The third passes value,
 * view, key code and event to PlayerActivity.handlePreviewDayTabKey and returns its answer.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;

import collections.ArrayHelpers;
import com.dralera.client.ui.live.PlayerActivity;

public final class KeyNavListener implements View.OnKeyListener {
    /**
     * Variant 2 comes from the PlayerActivity constructor, while the adapter constructor stores
     * whatever variant it is given.
     */
    public final int variant;
    /**
     * The item position in the strip for the adapter variants, or the value forwarded to
     * PlayerActivity.
     */
    public final int value;
    public final Object owner;

    public KeyNavListener(int i10, SectionAdapter sectionAdapter, int i11) {
        this.variant = i11;
        this.value = i10;
        this.owner = sectionAdapter;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i10, KeyEvent keyEvent) {
        boolean handlePreviewDayTabKey;
        switch (this.variant) {
            case 0:
                SectionAdapter sectionAdapter = (SectionAdapter) this.owner;
                Intrinsics.checkNotNullParameter(sectionAdapter, "this$0");
                // Only key-down events (action 0) are examined; other actions return false, so
                // other handlers still see them.
                if (keyEvent.getAction() == 0) {
                    int i11 = this.value;
                    // Key code 21 is D-pad left and 22 is D-pad right. Left at position 0, or
                    // right at the last index, keeps focus on this view and consumes the event.
                    // With 5 categories, right at position 4 is consumed, but right at 3 is not.
                    if (i10 != 21 || i11 != 0) {
                        if (i10 != 22 || i11 != ArrayHelpers.lastIndex(sectionAdapter.categories)) {
                            return false;
                        }
                        view.requestFocus();
                        return true;
                    }
                    view.requestFocus();
                    return true;
                }
                return false;
            case 1:
                SectionAdapter sectionAdapter2 = (SectionAdapter) this.owner;
                Intrinsics.checkNotNullParameter(sectionAdapter2, "this$0");
                if (keyEvent.getAction() == 0) {
                    int i12 = this.value;
                    if (i10 != 21 || i12 != 0) {
                        if (i10 != 22 || i12 != ArrayHelpers.lastIndex(sectionAdapter2.categories)) {
                            return false;
                        }
                        view.requestFocus();
                        return true;
                    }
                    view.requestFocus();
                    return true;
                }
                return false;
            default:
                // PlayerActivity decides whether the key is consumed.
                handlePreviewDayTabKey = PlayerActivity.handlePreviewDayTabKey((PlayerActivity) this.owner, this.value, view, i10, keyEvent);
                break;
        }
        return handlePreviewDayTabKey;
    }

    /**
     * Always builds variant 2.
     */
    public KeyNavListener(PlayerActivity playerActivity, int i10) {
        this.variant = 2;
        this.owner = playerActivity;
        this.value = i10;
    }
}
