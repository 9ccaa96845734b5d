/*
 * Packs many small callbacks into one class. The mode chosen at construction decides which
 * behaviour each switching method runs and what type target is cast to, so mode and target must be
 * paired as that branch expects; unlisted modes fall to a default branch, which still casts. The
 * behaviours include scoring records, feeding cues to a sample queue or list builder, forwarding
 * listener events, mapping times, building track holders, routing results and refreshes to
 * screens, picking decoders and committing IME content.
 */
package app.dispatch;

import analytics.EventCollector;
import analytics.EventListener;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.util.Util;

import app.security.ListUtils;
import kotlin.collections.CollectionsKt;
import app.toolbar.ToolbarView;

import base.Mapping;

import kotlin.jvm.internal.Intrinsics;

import collect.CapacityUtils;
import collect.CueList;
import collect.CueListUtils;
import collect.ImmutableCueList;
import collect.ImmutableCueListBuilder;

import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.ktv.MediaTypes;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import compat.ApiContentInfoBuilder;
import compat.CompatContentInfoBuilder;
import compat.ContentPayload;
import compat.ContentPayloadBuilder;
import compat.DragMethodHolder;

import extractor.SeekParams;
import extractor.TimeMapper;

import focus.FocusController;

import kotlin.jvm.functions.Function0;

import input.ContentInfoHolder;

import java.util.Arrays;
import java.util.List;

import media.ErrorEvent;
import media.PlaybackItem;
import media.PlaybackUiListener;
import media.PosterItem;
import media.SourceEvent;
import media.TrackChange;

import parse.ItemParser;
import parse.ParsedItem;

import refresh.RefreshListener;

import result.ResultCallback;
import result.ResultData;

import sort.ModeComparator;

import subtitle.Cue;
import subtitle.SampleData;
import subtitle.SampleQueue;

import text.CueSet;

import track.TrackFactory;
import track.TrackHolder;
import track.TrackInfoSource;

public final class ModeDispatcher implements Scorer, RefreshListener, ResultCallback, TrackInfoSource, TimeMapper,
        androidx.media3.common.util.k_2, DecoderSelector, Mapping, androidx.media3.common.util.d_2 {
    public final int mode;
    /**
     * Its runtime type must match the cast in the branch the mode selects; a mismatch throws
     * ClassCastException only when that method runs.
     */
    public final Object target;

    public ModeDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public int score(Object item) {
        ItemRecord record = (ItemRecord) item;
        record.getClass();
        PlaybackItem playbackItem = (PlaybackItem) this.target;
        String itemMimeType = playbackItem.id;
        String recordMimeType = record.mimeType;
        // Scores 1 only when the record's mimeType equals the item's id or
        // CallbackRunnable.getMimeType of the item, and record.matches accepts the item; otherwise
        // it scores 0, so ComparatorAdapter mode 0 puts such records first.
        return (recordMimeType.equals(itemMimeType) || recordMimeType.equals(CallbackRunnable.getMimeType(playbackItem)))
                && record.matches(playbackItem, false) ? 1 : 0;
    }

    @Override
    public Object apply(Object input) {
        ParsedItem parsedItem = (ParsedItem) input;
        ((ItemParser) target).getClass();
        // Returns the input unchanged; casting and dereferencing target throws only if target is
        // null or of another type.
        return parsedItem;
    }

    @Override
    public void b(Object input) {
        int mode = this.mode;
        Cue cue = (Cue) input;
        switch (mode) {
            case 20:
                {
                    SampleQueue sampleQueue = (SampleQueue) this.target;
                    sampleQueue.getClass();
                    long timeUs = cue.timeUs;
                    sampleQueue.encoder.getClass();
                    ImmutableCueList cues = cue.cues;
                    // Passes the cue payload and list to g_2.h and pairs the returned bytes with
                    // the cue time.
                    byte[] encoded = androidx.media3.common.util.g_2.h(cue.payload, cues);
                    SampleData sampleData = new SampleData(timeUs, encoded);
                    sampleQueue.samples.add(sampleData);
                    long startTimeUs = sampleQueue.startTimeUs;
                    // Every sample is kept in samples, but it is output now only when startTimeUs
                    // equals Long.MIN_VALUE + 1 or the cue is not earlier than it; e.g. with
                    // startTimeUs 5000, a cue at 4000 is only stored.
                    if (startTimeUs == -9223372036854775807L || cue.timeUs >= startTimeUs) {
                        sampleQueue.outputSample(sampleData);
                    }
                    return;
                }
            default:
                ((ImmutableCueListBuilder) this.target).add(cue);
                return;
        }
    }

    @Override
    public void c(Object listener) {
        // Modes 9 to 14 expect a PlaybackUiListener and mode 24 an EventListener; any other mode
        // only null-checks the listener and calls nothing.
        switch (mode) {
            case 9:
                ((PlaybackUiListener) listener).onTrackChange((TrackChange) target);
                return;
            case 10:
                ((PlaybackUiListener) listener).onSourceEvent((SourceEvent) target);
                return;
            case 11:
                ((PlaybackUiListener) listener).onCues((CueSet) target);
                return;
            case 12:
                ((PlaybackUiListener) listener).onTrackChange(((androidx.media3.exoplayer.B_2) target).b.O);
                return;
            case 13:
                ((PlaybackUiListener) listener).onErrorEvent((ErrorEvent) target);
                return;
            case 14:
                ((PlaybackUiListener) listener).onCueList((List) target);
                return;
            case 24:
                ((EventListener) listener).onCounters((androidx.media3.exoplayer.f_2) target);
                return;
            default:
                {
                    ((EventListener) listener).getClass();
                    return;
                }
        }
    }

    @Override
    public long mapTime(long timeUs) {
        SeekParams seekParams = (SeekParams) this.target;
        // Converts microseconds to timescale units, multiplying before dividing to keep precision,
        // then clamps to 0..durationUs - 1. For example, timescale 90000 and 2000000 us give
        // 180000, which becomes 99999 if durationUs is 100000. The product must fit in a long.
        return Util.constrainValue(timeUs * seekParams.timescale / 1000000L, 0L, seekParams.durationUs - 1L);
    }

    @Override
    public CueList createTrackInfos(int rendererIndex, PosterItem group, int[] supports) {
        // Starts with room for four holders and grows through CapacityUtils.newCapacity whenever
        // the next holder would not fit.
        CueListUtils.checkNonnegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int index = 0;
        int size = 0;
        // Builds one TrackHolder per index of group, each given the matching supports entry, so
        // supports needs at least group.length entries; an empty group yields an empty list.
        while (index < group.length) {
            int support = supports[index];
            TrackFactory trackFactory = (TrackFactory) this.target;
            TrackHolder trackHolder = new TrackHolder(rendererIndex, group, index, trackFactory, support);
            int newSize = size + 1;
            if (items.length < newSize) {
                items = Arrays.copyOf(items, CapacityUtils.newCapacity(items.length, newSize));
            }
            items[size] = trackHolder;
            index++;
            size = newSize;
        }
        return ImmutableCueList.fromArray(size, items);
    }

    @Override
    public void onResult(Object result) {
        // Routes the result to the screen held in target: a Boolean for modes 2 and 18, and a
        // ResultData for mode 3 and every other mode.
        switch (mode) {
            case 2:
                LoginActivity.onCameraPermissionResult((LoginActivity) target, (Boolean) result);
                return;
            case 3:
                MeFragment.onProductSubscriptionResult((MeFragment) target, (ResultData) result);
                return;
            case 18:
                KtvHomeActivity.onPermissionResult((KtvHomeActivity) target, (Boolean) result);
                return;
            default:
                BlockingActivity.onSubscriptionResult((BlockingActivity) target, (ResultData) result);
                return;
        }
    }

    @Override
    public List getDecoderInfos2(String mimeType, boolean secure, boolean tunneling) {
        Function0 preferSoftwareDecoder = (Function0) this.target;
        Intrinsics.checkNotNullParameter(preferSoftwareDecoder, "$preferSoftwareDecoder");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        List decoderInfos;
        // When the loaderFactory value is true, any MIME type in audioMimeTypes gets an empty
        // list.
        if ((Boolean) MediaTypes.loaderFactory.getValue() && MediaTypes.audioMimeTypes.contains(mimeType)) {
            decoderInfos = CollectionsKt.emptyList();
        } else {
            decoderInfos = CallbackRunnable.getDecoderInfos(mimeType, secure, tunneling);
            Intrinsics.checkNotNullExpressionValue(decoderInfos, "getDecoderInfos(...)");
            // The supplier is asked on every call, so a change in its answer applies to the next
            // query; when it returns true, the platform list is reordered with ModeComparator(19).
            if ((Boolean) preferSoftwareDecoder.invoke()) {
                decoderInfos = ListUtils.sortedWith(decoderInfos, new ModeComparator(19));
            }
        }
        return decoderInfos;
    }

    @Override
    public void onRefresh() {
        switch (mode) {
            case 1:
                LiveFragment.refreshContentOnCreate((LiveFragment) target);
                return;
            default:
                VodCategoryPlaylistFragment.onViewCreatedSecondaryTap((VodCategoryPlaylistFragment) target);
                return;
        }
    }

    /**
     * Delivers IME content to the view held in target and returns true only when
     * performReceiveContent returns null; continuation.target supplies the content and must be a
     * ContentInfoHolder.
     */
    public boolean commitContent(FindFirstContinuation continuation, int flags, Bundle opts) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // On API 25 and above with the lowest flag bit set, permission is requested first; if that
        // throws, the method logs and returns false without delivering anything.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfoHolder) continuation.target).requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return handled;
            }
            Parcelable inputContentInfo = (Parcelable) ((ContentInfoHolder) continuation.target).unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Copying the bundle leaves the caller's opts unchanged when the content info is
                // added.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ContentInfoHolder content = (ContentInfoHolder) continuation.target;
        ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        ContentPayloadBuilder builder;
        if (sdkInt >= 31) {
            builder = new ApiContentInfoBuilder(clip, 2);
        } else {
            builder = new CompatContentInfoBuilder(clip, 2);
        }
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(opts);
        ContentPayload payload = builder.build();
        // A null return counts as handled; any non-null return leaves handled false.
        if (DragMethodHolder.performReceiveContent((View) this.target, payload) == null) {
            handled = true;
        }
        return handled;
    }

    public void setInteractive(boolean enabled) {
        Object target = this.target;
        // Mode 23 toggles focusable-in-touch-mode on a ToolbarView. Other modes change
        // accessibility importance only for a controller whose textView exists and has input type
        // 0, passing 2 when enabled and 1 otherwise.
        switch (mode) {
            case 23:
                ((ToolbarView) target).setFocusableInTouchMode(enabled);
                return;
            default:
                {
                    FocusController controller = (FocusController) target;
                    TextView textView = controller.textView;
                    if (textView != null && textView.getInputType() == 0) {
                        int importance = enabled ? 2 : 1;
                        controller.view.setImportantForAccessibility(importance);
                    }
                    return;
                }
        }
    }

    /**
     * Fixes mode 24, whose branch in c passes this target to EventListener.onCounters.
     */
    public ModeDispatcher(EventCollector collector, androidx.media3.exoplayer.f_2 target) {
        mode = 24;
        this.target = target;
    }

    /**
     * Fixes mode 25, which c handles in its default branch by only null-checking the listener.
     */
    public ModeDispatcher(EventCollector collector, Object target, long value) {
        mode = 25;
        this.target = target;
    }
}
