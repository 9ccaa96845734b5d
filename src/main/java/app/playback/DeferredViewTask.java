/*
 * Runs deferred per-index work for PlayerActivity or the end of a sprite-sheet load for
 * VodSpritePreviewView, chosen by kind. The three constructors differ only in parameter order and
 * each fixes a kind: 2 for the preview view, 1 for index focus, 0 for index. For the preview view,
 * the stored requestId is checked against the view's current loadToken, so only the latest load
 * updates it.
 */
package app.playback;

import android.view.KeyEvent;

import com.dralera.client.ui.common.VodSpritePreviewView;
import com.dralera.client.ui.live.PlayerActivity;

public final class DeferredViewTask
implements Runnable {
    public final KeyEvent.Callback view;
    public final long requestId;
    public final int key;

    public DeferredViewTask(long requestId, VodSpritePreviewView view, int key) {
	this.kind = 2;
	this.requestId = requestId;
	this.view = view;
	this.key = key;
    }

    public DeferredViewTask(int key, PlayerActivity activity, long requestId) {
	this.kind = 1;
	this.key = key;
	this.view = activity;
	this.requestId = requestId;
    }

    public DeferredViewTask(PlayerActivity activity, int key, long requestId) {
	this.kind = 0;
	this.view = activity;
	this.key = key;
	this.requestId = requestId;
    }
    public final int kind;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity.handleDelayedIndex(this.key, (PlayerActivity) this.view, this.requestId);
                return;
            case 1:
                PlayerActivity.handleDelayedIndexFocus(this.key, (PlayerActivity) this.view, this.requestId);
                return;
            default:


                VodSpritePreviewView vodSpritePreviewView = (VodSpritePreviewView) this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodSpritePreviewView, "this$0");
                // A mismatch means a newer load has replaced this one, so this late result is
                // dropped without touching the loading set.
                if (this.requestId == vodSpritePreviewView.loadToken) {
                    // Clears this sheet key from the in-flight set before updateLoadingState
                    // recomputes, so that state reflects the finished sheet.
                    vodSpritePreviewView.loadingSheets.remove(this.key);
                    vodSpritePreviewView.updateLoadingState();
                    // 0 is View.VISIBLE; a hidden view is not redrawn.
                    if (vodSpritePreviewView.getVisibility() == 0) {
                        vodSpritePreviewView.invalidate();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
