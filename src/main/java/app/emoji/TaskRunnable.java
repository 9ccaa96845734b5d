/*
 * Dispatches a posted Runnable to one of many unrelated actions, picked by the integer type and
 * applied to the target object. Most branches make a single call on the target. A few hold their
 * own logic: counting down pending work or references, releasing a video surface, recreating an
 * activity, stepping process lifecycle events, resizing a layout, and loading an emoji typeface.
 */
package app.emoji;

import app.playback.DebugBufferOverlay;
import app.playback.EpgViewModel;
import app.playback.LiveSurfaceFrameCache;
import app.playback.PairDispatchTask;

import app.emojidata.EmojiMetadata;
import app.emojiload.EmojiCallback;
import app.fontfile.FontFileMapper;
import app.fontload.FontLoader;
import app.fontrequest.FontEntry;
import app.history.adapter.ActivityCallback;
import app.metadata.DimensionUtils;
import app.refcount.ReferenceCounter;
import app.refresh.RefreshHandle;
import app.refresh.RefreshState;
import app.scheduling.ScheduledUpdater;
import app.state.StateOwner;
import app.trace.TraceState;
import app.typeface.TypefaceUtil;
import app.video.VideoSurfaceState;
import app.vod.KtvDeferredTask;
import app.vod.VodDownloadManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.core.app.g_2;
import androidx.core.app.h_2;
import androidx.media3.exoplayer.audio.P_2;
import androidx.media3.ui.PlayerView;

import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.CorexShareDeviceActivity;
import com.dralera.client.ui.itv.ItvAppsActivity;
import com.dralera.client.ui.itv.Love69HomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.ItvLoginActivity;
import com.dralera.client.ui.me.SubscriptionPaymentActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs one of several posted tasks on {@code target}, chosen by {@code type}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Type 27 and every value not listed fall to the default branch.
     */
    public final int type;
    /**
     * Cast inside run to the class the chosen branch expects, so a type and target that don't
     * match throw ClassCastException only when the task runs.
     */
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fetches the font, then builds a typeface and its emoji metadata and reports the outcome to
     * the loader's callback. It returns early when the callback is already null. A non-zero fetch
     * result, a null typeface or mapped file, or any other throwable goes to onFailed. cleanUp
     * runs after either report.
     */
    private final void loadTypeface() {
        FontLoader loader = (FontLoader) target;
        // Checked under the loader's lock, the same lock that guards each later read of callback.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontEntry arg = loader.fetchFont();
            int result = arg.resultCode;
            if (result == 2) {
                Object obj = loader.lock;
                synchronized (obj) {
                }
            }
            // Any code other than 0, including 2, becomes a RuntimeException that the outer catch
            // turns into an onFailed report.
            if (result != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + result + ")");
            }
            EmojiMetadata metadata;
            try {
                // the TraceState reads keep its static state initialised around the trace calls
                int traceFlag = TraceState.flag;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.media3.common.util.g_2 helper = loader.fontHelper;
                Context context = loader.context;
                helper.getClass();
                FontEntry[] fonts = {arg};
                Typeface typeface = TypefaceUtil.impl.createFromFonts(context, fonts, 0);
                // The metadata is parsed from this mapped file buffer, not from the typeface; the
                // typeface and buffer are built separately from the same fetched entry.
                MappedByteBuffer buffer = FontFileMapper.mapFile(loader.context, arg.source);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, DimensionUtils.readMetadata(buffer));
                } finally {
                    int createEndFlag = TraceState.flag;
                    Trace.endSection();
                }
            } finally {
                int buildEndFlag = TraceState.flag;
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have become null while the
            // font was being built. In that case the result is dropped, but cleanUp still runs.
            synchronized (loader.lock) {
                EmojiCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable e) {
            synchronized (loader.lock) {
                EmojiCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        // Stays null unless case 28 finds FrameLayout params on the child.
        FrameLayout.LayoutParams layoutParams = null;
        switch (this.type) {
            case 0:
                // Under the counter's lock, and only while it is not done, each run takes one off
                // remaining. From 1 it reaches 0 and completes, and from 0 it reaches -1 and fails
                // with IllegalStateException. Values still above 0 wait for more runs.
                PendingCounter counter = (PendingCounter) this.target;
                synchronized (counter.lock) {
                    if (!counter.done) {
                        long remaining = counter.remaining - 1;
                        counter.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                counter.fail(new IllegalStateException());
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
                break;
            case 1:
                DebugBufferOverlay debugBufferOverlay = (DebugBufferOverlay) this.target;
                debugBufferOverlay.refresh();
                break;
            case 2:
                EpgViewModel epgViewModel = (EpgViewModel) this.target;
                // pendingTask is cleared before the listener is told, so the listener sees no task
                // pending.
                epgViewModel.pendingTask = null;
                epgViewModel.listener.onChanged();
                break;
            case 3:
                LiveSurfaceFrameCache liveSurfaceFrameCache = (LiveSurfaceFrameCache) this.target;
                liveSurfaceFrameCache.flush();
                break;
            case 4:
                PlayerActivity.onScrollViewPosted((ScrollView) this.target);
                break;
            case 5:
                ItvLoginActivity.onLoginPosted((ItvLoginActivity) this.target);
                break;
            case 6:
                SubscriptionPaymentActivity.onPaymentPosted((SubscriptionPaymentActivity) this.target);
                break;
            case 7:
                AuroraVodActivity.onLayoutPosted((LinearLayout) this.target);
                break;
            case 8:
                VodDownloadManager vodDownloadManager = (VodDownloadManager) this.target;
                // Each observer is cast to ActivityCallback, so an observer of any other
                // KtvDeferredTask class throws here. The copy-on-write list lets observers change
                // while it is iterated.
                for (KtvDeferredTask ktvDeferredTask : (CopyOnWriteArrayList<KtvDeferredTask>) vodDownloadManager.observers) {
                    ActivityCallback activityCallback = (ActivityCallback) ktvDeferredTask;
                    HistoryFavoriteActivity.onDownloadsChanged(activityCallback.activity);
                }
                break;
            case 9:
                ScheduledUpdater.runScheduled((ScheduledUpdater) ((ScheduledRef) this.target).updater);
                break;
            case 10:
                // scheduled is reset before update(), so the state is not marked scheduled while
                // the update runs.
                RefreshState refreshState = ((RefreshHandle) this.target).state;
                refreshState.scheduled = false;
                refreshState.update();
                break;
            case 11:
                ReferenceCounter referenceCounter = (ReferenceCounter) this.target;
                // A count of 1 drops to 0 and calls release once. Dropping below 0 throws with the
                // new count, such as -1, and skips release.
                int references = referenceCounter.count - 1;
                referenceCounter.count = references;
                if (references <= 0) {
                    if (references < 0) {
                        throw new IllegalStateException(String.valueOf(referenceCounter.count));
                    }
                    referenceCounter.releaser.release();
                }
                break;
            case 12:
                VideoSurfaceState surfaceState = (VideoSurfaceState) this.target;
                // Listeners are passed null while the surface is still valid; no surface means no
                // listener calls. Then the texture and surface are released and both fields are
                // cleared, so a second run finds nothing to release.
                Surface surface = surfaceState.surface;
                if (surface != null) {
                    Iterator it = ((CopyOnWriteArrayList) surfaceState.listeners).iterator();
                    while (it.hasNext()) {
                        ((androidx.media3.exoplayer.B_2) it.next()).b.Z(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceState.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceState.surfaceTexture = null;
                surfaceState.surface = null;
                break;
            case 13:
                ((ComponentActivity) this.target).invalidateMenu();
                break;
            case 14:
                androidx.activity.k_2 holder = (androidx.activity.k_2) this.target;
                // The stored runnable runs at most once per setting. m is cleared only after it
                // returns, so if it throws, the field is kept.
                Runnable runnable = holder.m;
                if (runnable != null) {
                    runnable.run();
                    holder.m = null;
                }
                break;
            case 15:
                androidx.activity.l_2.a((androidx.activity.l_2) this.target);
                break;
            case 16:
                // Nothing happens for a finishing activity. From API 28 it is a plain recreate.
                // Below that, the reflective path is tried first, and any failure or missing value
                // falls back to recreate.
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        // reading the field makes sure h_2 is initialised
                        Class recreatorClass = h_2.a;
                        activity.recreate();
                    } else {
                        Class recreatorClass = h_2.a;
                        // On API 26 and 27 the reflected method is required and is invoked
                        // directly instead of recreate. Other levels below 28 call recreate with
                        // the lifecycle callbacks registered around it.
                        boolean needsMethod = sdkInt == 26 || sdkInt == 27;
                        Method method = h_2.f;
                        if ((!needsMethod || method != null) && (h_2.e != null || h_2.d != null)) {
                            try {
                                Object argument = h_2.c.get(activity);
                                if (argument != null) {
                                    Object receiver = h_2.b.get(activity);
                                    if (receiver != null) {
                                        Application application = activity.getApplication();
                                        g_2 callbacks = new g_2(activity);
                                        // The callbacks are registered before the call, and a
                                        // follow-up task is posted in finally, so it is queued
                                        // even when the call throws. The return then skips the
                                        // fallback recreate.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        h_2.g.post(new PairDispatchTask(callbacks, 6, argument));
                                        boolean invokeDirectly = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (invokeDirectly) {
                                                method.invoke(receiver, argument, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            h_2.g.post(new PairDispatchTask(application, 7, callbacks));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable th) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate();
                    }
                }
                break;
            case 17:
                androidx.lifecycle.H_2 processOwner = (androidx.lifecycle.H_2) this.target;
                int resumed = processOwner.m;
                androidx.lifecycle.x_2 registry = processOwner.q;
                // With m at 0 the owner sets n and sends ON_PAUSE. ON_STOP follows only when b is
                // also 0 and n is set, either now or from an earlier run, and then o is set.
                if (resumed == 0) {
                    processOwner.n = true;
                    registry.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (processOwner.b == 0 && processOwner.n) {
                    registry.e(androidx.lifecycle.m_2.ON_STOP);
                    processOwner.o = true;
                }
                break;
            case 18:
                androidx.media3.exoplayer.audio.M audio = (androidx.media3.exoplayer.audio.M) this.target;
                long elapsed = audio.k0;
                // Only once k0 reaches 300000 is the flag set and k0 reset to 0. Smaller values
                // leave both unchanged.
                if (elapsed >= 300000) {
                    ((P_2) audio.s.m).b1 = true;
                    audio.k0 = 0L;
                }
                break;
            case 19:
                ((androidx.media3.ui.e_2) this.target).d(false);
                break;
            case 20:
                ((androidx.media3.ui.q_2) this.target).o();
                break;
            case 21:
                ((PlayerView) this.target).invalidate();
                break;
            case 22:
                ((StateOwner) this.target).stateTarget.jumpToCurrentState();
                break;
            case 23:
                loadTypeface();
                break;
            case 24:
                CorexHomeActivity.onHomePosted((CorexHomeActivity) this.target);
                break;
            case 25:
                CorexShareDeviceActivity.onSharePosted((CorexShareDeviceActivity) this.target);
                break;
            case 26:
                CorexShareDeviceActivity.onButtonPosted((Button) this.target);
                break;
            case 28:
                // Only the frame's first child is resized. With no child, nothing changes.
                LayoutBinding binding = (LayoutBinding) this.target;
                FrameLayout frameLayout = (FrameLayout) binding.root;
                View childAt = frameLayout.getChildAt(0);
                if (childAt != null) {
                    // the child becomes a centred square of two thirds of the frame's shorter side
                    int size = (int) ((Math.min(frameLayout.getWidth(), frameLayout.getHeight()) * 2.0f) / 3.0f);
                    // For a 900 by 600 frame, the shorter side is 600, and 600 times 2 divided by
                    // 3 gives 400 after truncation to int. The frame's height and the child's
                    // width and height all become 400.
                    ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
                    frameParams.height = size;
                    frameLayout.setLayoutParams(frameParams);
                    ViewGroup.LayoutParams childParams = childAt.getLayoutParams();
                    childParams.width = size;
                    childParams.height = size;
                    if (childParams instanceof FrameLayout.LayoutParams) {
                        layoutParams = (FrameLayout.LayoutParams) childParams;
                    }
                    if (layoutParams != null) {
                        // Gravity 17 is Gravity.CENTER. It is set only when the child's params are
                        // FrameLayout params.
                        layoutParams.gravity = 17;
                    }
                    childAt.setLayoutParams(childParams);
                    // Both views request a new layout because only their params objects were
                    // changed and set back.
                    frameLayout.requestLayout();
                    childAt.requestLayout();
                }
                break;
            default:
                // Also taken for type 27 and any type not listed above, so the target must then be
                // a Love69HomeActivity.
                Love69HomeActivity.onHomePosted((Love69HomeActivity) this.target);
                break;
        }
    }
}
