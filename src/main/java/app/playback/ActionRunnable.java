/*
 * Packs one deferred action into a Runnable so it can be run later: the constructor captures a
 * target, an integer kind and a payload, and run() switches on kind, casts both objects to the
 * types that branch expects and performs the matching step. Many kinds forward to a static helper
 * on a screen class. Others carry their logic inline: stamping view tags, updating a media period
 * after a stream is chosen, returning a barcode scan result, reporting player events and swapping
 * the video surface. The captured objects are only read when run() executes, so each branch sees
 * their state at that moment, not at construction.
 */
package app.playback;

import app.privilor.PriviLorController;
import app.privilor.RemoteCommandTask;
import app.privilor.SearchGroupedAdapter;
import app.account.CardFocusNode;
import app.account.PaymentResult;
import app.analytics.EventDispatcher;
import app.analytics.EventTime;
import app.analytics.StringEventAction;
import app.api.model.Channel;
import app.api.model.VodEpisode;
import app.api.model.VodItem;
import app.barcode.core.BarcodeResult;
import app.barcode.core.ResultMetadataType;
import app.barcode.scan.BarcodeFrame;
import app.barcode.scan.BarcodeScanState;
import app.barcode.scan.FrameInfo;
import app.barcode.scan.ImageBuffer;
import app.callback.FocusListener;
import app.dispatch.DispatchAdapter;
import app.dispatch.MultiModeAdapter;
import app.lang.ChannelState;
import app.lang.Checks;
import app.lang.function.Provider;
import app.lifecycle.ActivityTracker;
import app.media.format.MediaFormat;
import app.media.metadata.StreamMetadata;
import app.media.stream.SampleStream;
import app.media.stream.SeekPosition;
import app.player.binding.TrackSelectionUpdate;
import app.player.events.PlayerEventHandler;
import app.session.MediaPeriodHolder;
import app.upgrade.ContentState;
import app.upgrade.ResultSuccess;
import app.video.VideoSurfaceHolder;
import app.view.ViewRecycleState;
import app.vod.ui.EpisodeGroup;
import app.vod.ui.SimilarAdapter;
import app.vod.ui.VodCardAdapter;
import app.vod.ui.VodRequest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.O_2;
import androidx.media3.common.util.C_2;
import androidx.media3.exoplayer.A_2;
import androidx.media3.exoplayer.B_2;
import androidx.media3.exoplayer.E_2;

import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ClientApp;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.me.SubscriptionPaymentActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;
import com.dralera.client.ui.vod.VodDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); kinds with no case of their own, such as 15, 17, 21 or 29,
     * reach the default branch, which expects the target to be an executor and the payload a
     * Runnable.
     */
    public final int kind;
    /**
     * Receiver of the action; its required type depends on kind, and a mismatch fails with
     * ClassCastException only when run() executes, not when the object is built.
     */
    public final Object target;
    /**
     * Argument of the action, cast per kind like the target; some branches use it as the receiver
     * instead, as in kinds 5, 12 and 20.
     */
    public final Object payload;

    /**
     * Argument order is target, kind, payload; nothing is checked here, so a wrong combination
     * surfaces only in run().
     */
    public ActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final void run() {
        switch (kind) {
            // Kinds 0 through 6 forward to static helpers on the live screen and player activity;
            // note that kind 5 takes the view as target and the activity as payload, the reverse
            // of its neighbours.
            case 0:  LiveFragment.restorePendingFocus((LiveFragment) this.target, (PlaybackState) this.payload); return;
            case 1:  LiveFragment.onRenderedBinding((LiveFragment) this.target, (TrackSelectionUpdate) this.payload); return;
            case 2:  LiveFragment.applyCatchupLayoutAfterLayout((LiveFragment) this.target, (FlexboxLayout) this.payload); return;
            case 3:  PlayerActivity.showVodTimeSeekKeyboard((PlayerActivity) this.target, (EditText) this.payload); return;
            case 4:  PlayerActivity.focusCurrentlyPlayingChannelAt((PlayerActivity) this.target, (ChannelState) this.payload); return;
            case 5:  PlayerActivity.focusPreviewDayChip((TextView) this.target, (PlayerActivity) this.payload); return;
            case 6:  PlayerActivity.onChannelRowClick((PlayerActivity) this.target, (Channel) this.payload); return;
            case 7:
                ViewRecycleState viewRecycleState = (ViewRecycleState) this.target;
                View[] views = (View[]) this.payload;
                // A key of -1 disables that step; with timeTagKey set, every view gets its own
                // System.nanoTime value, so views stamped in one run differ only by the
                // nanoseconds between calls.
                if (viewRecycleState.timeTagKey != -1) {
                    for (View view : views) {
                        view.setTag(viewRecycleState.timeTagKey, System.nanoTime());
                    }
                }
                // Clearing runs after stamping, so if both keys were the same value the tag would
                // end up null.
                if (viewRecycleState.clearTagKey != -1) {
                    for (View view2 : views) {
                        view2.setTag(viewRecycleState.clearTagKey, null);
                    }
                    return;
                }
                return;
            case 8:  MeFragment.restoreInternalFocusOrder((CardFocusNode) this.target, (MeFragment) this.payload); return;
            case 9:  SubscriptionPaymentActivity.onPaymentResult((SubscriptionPaymentActivity) this.target, (PaymentResult) this.payload); return;
            case 10:
                MediaPeriodHolder mediaPeriodHolder = (MediaPeriodHolder) this.target;
                StreamMetadata mediaSourceSelectionMetadata = mediaPeriodHolder.metadata;
                SampleStream sampleStream = (SampleStream) this.payload;
                boolean z10 = mediaSourceSelectionMetadata == null;
                // Without selection metadata the chosen stream is kept; with metadata a
                // SeekPosition built from the sentinel value is stored instead, while position and
                // readiness below are still read from the payload stream.
                mediaPeriodHolder.sampleStream = z10 ? sampleStream : new SeekPosition(-9223372036854775807L);
                mediaPeriodHolder.positionUs = sampleStream.readPositionUs();
                // End of stream is set only when no seek is pending and the read position equals
                // that same sentinel; a stream reading 5000000 gives false and pendingState 1,
                // while the sentinel with no pending seek gives true and pendingState 7.
                boolean z = !mediaPeriodHolder.hasPendingSeek && sampleStream.readPositionUs() == -9223372036854775807L;
                mediaPeriodHolder.isEndOfStream = z;
                mediaPeriodHolder.pendingState = z ? 7 : 1;
                // A prepared holder reports position, readiness and end of stream to its listener;
                // an unprepared one is reset instead, and its listener is not notified on that
                // path.
                if (mediaPeriodHolder.isPrepared) {
                    mediaPeriodHolder.listener.notifyUpdate(mediaPeriodHolder.positionUs, sampleStream.isReady(), mediaPeriodHolder.isEndOfStream);
                    return;
                } else {
                    mediaPeriodHolder.resetPlayback();
                    return;
                }
            case 11: {
                // The task is built and run synchronously on whatever thread runs this action,
                // with the target as its Context and the payload as a String.
                new RemoteCommandTask((Context) this.target, (String) this.payload).run();
                return;
            }
            case 12: SearchActivity.showSoftKeyboardDeferred((InputMethodManager) this.target, (SearchActivity) this.payload); return;
            case 13: SearchActivity.signalKeyboardVisibility((List) this.target, (SearchActivity) this.payload); return;
            case 14: SearchActivity.restoreFocusedResultChipFor((TextView) this.target, (SearchActivity) this.payload); return;
            case 16: AuroraVodActivity.updateTitleText((TextView) this.target, (AuroraVodActivity) this.payload); return;
            case 18: VodCategoryPlaylistFragment.appendCategoryPosters2((VodCategoryPlaylistFragment) this.target, (VodRequest) this.payload); return;
            case 19: VodDetailActivity.openEpisode((VodDetailActivity) this.target, (VodEpisode) this.payload); return;
            case 20: VodDetailActivity.bindPosterView((View) this.target, (VodDetailActivity) this.payload); return;
            case 22: {
                VodCardAdapter vodCardAdapter = (VodCardAdapter) this.target;
                Checks.checkNotNullParameter(vodCardAdapter, "this$0");
                VodItem cardItem = (VodItem) this.payload;
                Checks.checkNotNullParameter(cardItem, "$item");
                // The adapter's click callback receives the item, so what a card click does is
                // decided by whoever set that callback.
                vodCardAdapter.onItemClick.invoke(cardItem);
                return;
            }
            case 23:
                // The scan state is reached through the adapter's own target field rather than
                // being this.target itself.
                BarcodeScanState barcodeScanState = (BarcodeScanState) ((DispatchAdapter) this.target).target;
                boolean z2 = barcodeScanState.saveImage;
                BarcodeFrame barcodeFrame = (BarcodeFrame) this.payload;
                Activity activity = barcodeScanState.activity;
                String absolutePath = null;
                // Nothing is written to disk unless saveImage is set; otherwise absolutePath stays
                // null and no image path extra is added.
                if (z2) {
                    FrameInfo frameInfo = barcodeFrame.frameInfo;
                    ImageBuffer imageBuffer = frameInfo.imageBuffer;
                    Rect rect = new Rect(0, 0, imageBuffer.width, imageBuffer.height);
                    YuvImage yuvImage = new YuvImage(imageBuffer.data, frameInfo.format, imageBuffer.width, imageBuffer.height, null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The full frame is compressed at quality 90 and then decoded with
                    // inSampleSize 2, halving each side: a 1280x720 frame becomes a 640x360
                    // bitmap.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    int i10 = frameInfo.rotation;
                    // Rotation is applied only when non-zero; a value of 90 swaps the sides,
                    // turning the 640x360 example into 360x640.
                    if (i10 != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(i10);
                        decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                    }
                    try {
                        // The bitmap is written at quality 100 into a new temp file in the
                        // activity cache directory; on IOException only a warning is logged and
                        // absolutePath stays null, so the result simply lacks an image path.
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                        decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        absolutePath = createTempFile.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("j", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                // The result carries the decoded text and format name, plus optional extras each
                // added only when its source value is present.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", barcodeFrame.result.text);
                BarcodeResult barcodeResult = barcodeFrame.result;
                intent.putExtra("SCAN_RESULT_FORMAT", barcodeResult.format.toString());
                byte[] bArr = barcodeResult.rawBytes;
                // Raw bytes are skipped when null or empty.
                if (bArr != null && bArr.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", bArr);
                }
                Map<ResultMetadataType, Object> map = barcodeResult.resultMetadata;
                // Each metadata extra is optional, and a null map skips all of them.
                if (map != null) {
                    if (map.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
                    }
                    Number number = (Number) map.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String str = (String) map.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (str != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", str);
                    }
                    // Byte segments are numbered from 0 in iteration order, so two segments
                    // produce keys ending _0 and _1.
                    Iterable iterable = (Iterable) map.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        int i11 = 0;
                        for (Object obj : iterable) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("SCAN_RESULT_BYTE_SEGMENTS_");
                            sb2.append(i11);
                            intent.putExtra(sb2.toString(), (byte[]) obj);
                            i11++;
                        }
                    }
                }
                if (absolutePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", absolutePath);
                }
                // -1 is Activity.RESULT_OK; the result is set before finish so the calling
                // activity receives it.
                activity.setResult(-1, intent);
                barcodeScanState.finish();
                return;
            case 24: ((FocusListener) this.target).sync((Typeface) this.payload); return;
            case 25:
                PlayerEventHandler playerEventHandler = (PlayerEventHandler) this.target;
                playerEventHandler.getClass();
                int level = C_2.a_3;
                E_2 player = playerEventHandler.playbackHolder.b;
                // The payload is cast once and the same format instance is used both for this
                // assignment and for the event object built next.
                MediaFormat mediaFormat = player.i0 = (MediaFormat) this.payload;
                A_2 event = new A_2(mediaFormat);
                player.l.f(25, event);
                return;
            case 26:
                PlayerEventHandler playerEventHandler2 = (PlayerEventHandler) this.target;
                playerEventHandler2.getClass();
                int level2 = C_2.a_3;
                EventDispatcher eventDispatcher = playerEventHandler2.playbackHolder.b.r;
                EventTime eventTime = eventDispatcher.currentEventTime();
                // The same EventTime instance goes to the send call and into the wrapped
                // exception, so both carry one timestamp; the event id is 1030.
                eventDispatcher.sendEvent(eventTime, 1030, new MultiModeAdapter(eventTime, (Exception) this.payload, 28));
                return;
            case 27:
                PlayerEventHandler playerEventHandler3 = (PlayerEventHandler) this.target;
                playerEventHandler3.getClass();
                int level3 = C_2.a_3;
                EventDispatcher eventDispatcher2 = playerEventHandler3.playbackHolder.b.r;
                EventTime eventTime2 = eventDispatcher2.currentEventTime();
                // Same pattern as the exception report, here wrapping the payload string under
                // event id 1019.
                eventDispatcher2.sendEvent(eventTime2, 1019, new StringEventAction(eventTime2, (String) this.payload, 5));
                return;
            case 28:
                VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder) this.target;
                SurfaceTexture surfaceTexture = videoSurfaceHolder.surfaceTexture;
                Surface surface = videoSurfaceHolder.surface;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) this.payload;
                // The new texture and a Surface over it are stored before any listener is called,
                // so a listener reading the holder during the loop sees the new pair.
                Surface surface2 = new Surface(surfaceTexture2);
                videoSurfaceHolder.surfaceTexture = surfaceTexture2;
                videoSurfaceHolder.surface = surface2;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not disturb it.
                for (B_2 listener : (CopyOnWriteArrayList<B_2>) videoSurfaceHolder.listeners) {
                    listener.b.W(surface2);
                }
                // The previous texture and surface are released only after every listener has been
                // passed the new surface; on the first swap both are null and nothing is released.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            // Runs the payload Runnable and then calls the target's follow-up method in finally,
            // so that call happens even when the runnable throws, and the exception still
            // propagates to the caller.
            default:
                Runnable runnable = (Runnable) this.payload;
                O_2 executor = (O_2) this.target;
                executor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.b();
                }
        }
    }
}
