/*
 * Runnable that carries four Object slots and a kind. When run, it casts the slots and calls one
 * of five actions: focus a LiveFragment category chip, rebuild a channel chip selection, replay a
 * downstream format change to a MediaSourceEventListener, finish a SaleWebPreviewFragment web
 * preview, or sync the AuroraVodActivity menu frame.
 */
package app.playback;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.sale.SaleWebPreviewFragment;
import com.dralera.client.ui.vod.AuroraVodActivity;

public final class PlayerActionRunnable implements Runnable {
    /**
     * The two typed constructors set kind 0 or 1. The generic constructor takes any kind, and
     * every value above 3 runs the AuroraVodActivity branch.
     */
    public final int kind;
    public final Object text;
    public final Object view;
    public final Object layout;
    public final Object activity;

    public PlayerActionRunnable(PlayerActivity playerActivity, TextView textView, String str, LinearLayout linearLayout) {
        this.kind = 1;
        this.activity = playerActivity;
        this.view = textView;
        this.text = str;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, text holds the category, activity and view both hold FlexboxLayouts,
                // and layout holds the fragment, which is how the String constructor fills them.
                LiveFragment.focusCategoryChip((String) this.text, (FlexboxLayout) this.activity, (LiveFragment) this.layout, (FlexboxLayout) this.view);
                return;
            case 1:
                PlayerActivity.rebuildChannelChipSelection((PlayerActivity) this.activity, (TextView) this.view, (String) this.text, (LinearLayout) this.layout);
                return;
            case 2:
                ((MediaSourceEventListener) this.activity).onDownstreamFormatChanged(((MediaSourceEventListener.EventDispatcher) this.text).windowIndex, (MediaSource.MediaPeriodId) this.view, (MediaLoadData) this.layout);
                return;
            case 3:
                // Here text holds the WebView and layout holds the fragment, so the generic
                // constructor must be called as (webView, view, view, fragment, 3).
                SaleWebPreviewFragment.onWebPreviewReady((WebView) this.text, (View) this.activity, (View) this.view, (SaleWebPreviewFragment) this.layout);
                return;
            default:
                // The generic constructor must be called as (LinearLayout, FrameLayout,
                // AuroraVodActivity, FrameLayout, kind).
                AuroraVodActivity.syncMenuFrame((LinearLayout) this.text, (FrameLayout) this.activity, (AuroraVodActivity) this.view, (FrameLayout) this.layout);
                return;
        }
    }

    /**
     * Arguments fill text, activity, view and layout in that order, so casts in run depend on
     * passing them in exactly this sequence.
     */
    public PlayerActionRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.text = obj;
        this.activity = obj2;
        this.view = obj3;
        this.layout = obj4;
    }

    public PlayerActionRunnable(String str, FlexboxLayout flexboxLayout, LiveFragment liveFragment, FlexboxLayout flexboxLayout2) {
        this.kind = 0;
        this.text = str;
        this.activity = flexboxLayout;
        this.layout = liveFragment;
        this.view = flexboxLayout2;
    }
}
