/*
 * Runs one of many small deferred UI and data tasks through a single Runnable: the type given at
 * construction picks a branch in run(), and that branch casts target to the object it works on.
 * Several branches post the same instance again to keep a periodic loop alive: the debug overlay
 * every 500 ms, the eco prompt check and the panel clock every second, and fling scrolling once
 * per animation frame. Each of these loops ends when its branch returns without posting again. The
 * overlay branch turns telemetry from the overlay's providers into text, colored spans and request
 * rows, and keeps rows that have not changed. The default branch reads invalidated table ids
 * inside a transaction, holding the database's read lock, and passes them to the registered
 * observers.
 */
package app.playback;


import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dralera.client.ui.ktv.KtvPanel;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import app.actions.ActionRunner;
import app.anim.AnimationHolder;
import app.builders.IntIdList;
import app.compat.DragMethodHolder;
import app.concurrent.DelayQueue;
import app.config.EcoConfig;
import app.config.RemoteConfig;
import app.coroutines.CoroutineExceptions;
import app.upgrade.DialogFactory;
import app.drag.DragHelper;
import app.drawable.ProgressDrawable;
import app.errors.UnexpectedEnumException;
import app.format.ApproxFormatter;
import app.format.CompareUtils;
import app.functions.Transform;
import app.lang.LangUtils;
import app.media.MediaPlayer;
import app.menu.PanelMenu;
import app.model.VodEpisodeContext;
import app.player.binding.ModeController;
import app.player.binding.PlayerScreenBinding;
import app.playback.telemetry.AudioInfo;
import app.media.request.RequestState;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.MediaRequestReading;
import app.playback.telemetry.PlaybackInfo;
import app.playback.telemetry.PlaybackMeasurements;
import app.playback.telemetry.VideoInfo;
import app.media.request.CapabilityStatus;
import app.ranges.IndexRange;
import app.ranges.IntIteratorBase;
import app.recycler.ScrollableRecycler;
import app.scroll.FlingMotion;
import app.scroll.FlingScroller;
import app.security.ArrayUtils;
import app.security.ArrayUtils2;
import app.security.EmptyIterable;
import app.security.EmptySets;
import app.security.ListUtil;
import app.security.ListUtils;
import app.security.MapUtil;
import app.security.TlsHelper;
import app.sheet.SheetHolder;
import app.sqlite.DbUtils;
import app.sqlite.SimpleSqlQuery;
import app.sqlite2.SqliteDatabase;
import app.sqlite2.SqliteStatementWrapper;
import app.text.StringHelper;
import app.text.StringPatterns;
import app.text.StringUtils;
import app.text.StringUtils2;
import app.util.ChannelLabelFormatter;
import app.util.ObserverIterator;
import app.widget.DrawableStateView;
import base.TableChangeObserver;
import base.TableChangeTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance stands for one deferred task, so the same object can be posted to a Handler or View
 * and later reposted by its own branch without building a new Runnable.
 */
public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch of run(); values 0 to 18 have their own cases and any other value falls
     * into the table invalidation branch.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; each branch casts it to the type it needs, so a target
     * that does not match its type fails with ClassCastException when run.
     */
    public final Object target;

    /**
     * Stores both values as given; nothing checks at construction that target suits type.
     */
    public TaskRunner(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Counts down active playback time against the remotely configured "eco" limit and shows a
     * blocking message dialog once the limit is reached, then checks again one second later.
     */
    private final void checkEcoPrompt() {
        PlaybackStateHolder holder = (PlaybackStateHolder) target;
        // Returning here skips the postDelayed at the end, which ends the once-per-second loop
        // until something posts this runnable again.
        if (!holder.buffering) {
            return;
        }
        Transform validator = RemoteConfig.validator;
        // A missing key yields the empty default, which is blank, so parsing is skipped and no
        // limit is set.
        String ecoJson = RemoteConfig.getString("eco", "");
        // The JSON is parsed again only when the config string differs from the one last seen, so
        // an unchanged config keeps the previously derived time and label.
        boolean unchanged = LangUtils.areEqual(holder.pendingUrl, ecoJson);
        PositionBitTree speedMeter = holder.speedMeter;
        parse: {
            if (!unchanged) {
                // A changed config first clears the old limit and restarts the countdown
                // timestamp, so a limit from the old config never carries over, even when the new
                // one fails to parse.
                holder.pendingUrl = ecoJson;
                holder.startTime = null;
                speedMeter.bits = SystemClock.elapsedRealtime();
                if (!StringUtils2.isBlank(ecoJson)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(ecoJson);
                    } catch (JSONException e) {
                        Log.w("PlayerEco", "Invalid eco object", e);
                        // Invalid JSON leaves startTime null, so no prompt can fire until a
                        // different eco string arrives.
                        break parse;
                    }
                    Object timeValue = object.opt("time");
                    Long seconds;
                    // Text values are trimmed and then parsed as a long, so " 90 " gives 90 and
                    // "abc" gives null.
                    if (timeValue instanceof String) {
                        seconds = StringHelper.toLongOrNull(StringUtils.trim((String) timeValue).toString());
                    } else if (timeValue instanceof Number) {
                        // For a number such as 90.5, longValue gives 90, but its text (when it
                        // matches the decimal pattern) parses to 90.5, so the check below rejects
                        // it; a value of 90 gives 90 == 90.0 and is kept.
                        long longValue = ((Number) timeValue).longValue();
                        seconds = longValue;
                        String text = timeValue.toString();
                        Double parsed;
                        try {
                            if (StringPatterns.defaults.decimal.matcher(text).matches()) {
                                parsed = Double.parseDouble(text);
                            } else {
                                parsed = null;
                            }
                        } catch (NumberFormatException e) {
                            parsed = null;
                        }
                        // only whole numbers are accepted as a time
                        if (parsed == null || parsed.doubleValue() != longValue) {
                            seconds = null;
                        }
                    } else {
                        seconds = null;
                    }
                    EcoConfig config;
                    found: {
                        invalid: {
                            if (seconds != null) {
                                long timeSeconds = seconds;
                                // upper bound keeps the later conversion to milliseconds from overflowing
                                if (timeSeconds > 0L && timeSeconds <= 9223372036854775L) {
                                    // ecocontext may be a single string or an array of strings;
                                    // any other type, including a missing key, makes the config
                                    // invalid.
                                    Object contextValue = object.opt("ecocontext");
                                    String message;
                                    if (contextValue instanceof String) {
                                        message = (String) contextValue;
                                    } else {
                                        if (!(contextValue instanceof JSONArray)) {
                                            break invalid;
                                        }
                                        JSONArray array = (JSONArray) contextValue;
                                        // Copies the array element by element, because JSONArray
                                        // has no direct conversion to a Java list.
                                        IndexRange range = LangUtils.until(0, array.length());
                                        ArrayList lines = new ArrayList<>(ListUtil.collectionSizeOrDefault(range));
                                        IntIteratorBase iterator = range.iterator();
                                        while (iterator.hasNext) {
                                            lines.add(array.opt(iterator.nextInt()));
                                        }
                                        // Each element has to be a nonblank string; a single
                                        // number, null or blank entry rejects the whole config.
                                        if (!lines.isEmpty()) {
                                            for (Object line : lines) {
                                                if (line instanceof String && !StringUtils2.isBlank((CharSequence) line)) {
                                                    continue;
                                                }
                                                break invalid;
                                            }
                                        }
                                        // Array entries are joined with newlines, so ["Take a
                                        // break", "Resume later"] turns into a two-line message.
                                        message = ListUtils.joinToString(lines, "\n", null, null, null, 62);
                                    }
                                    // An empty array joins to "", which is blank and so counts as
                                    // missing text, making the config invalid.
                                    if (StringUtils2.isBlank(message)) {
                                        message = null;
                                    }
                                    if (message != null) {
                                        config = new EcoConfig(timeSeconds, message);
                                        break found;
                                    }
                                }
                            }
                        }
                        // Every rejected path (no time, time out of range, bad or blank
                        // ecocontext) arrives here with no config.
                        config = null;
                    }
                    // On rejection startTime stays null after the reset above, so the prompt stays
                    // off until the eco string changes.
                    if (config == null) {
                        Log.w("PlayerEco",
                                "eco requires positive integer time and nonblank text or text array ecocontext");
                    } else {
                        holder.startTime = config.timeSeconds;
                        holder.label = config.message;
                    }
                }
            }
        }
        // The countdown runs only while playback is active; holder.speedMeter is used as the
        // timer, with bits as the timestamp the countdown started from and next as the delay it
        // was started for.
        long now = SystemClock.elapsedRealtime();
        if ((Boolean) holder.onPlay.get() && !holder.paused) {
            Long startTime = holder.startTime;
            Long delayMs;
            if (startTime != null) {
                long value = startTime.longValue();
                // Values outside 1 to Long.MAX_VALUE/1000 count as absent, so the multiplication
                // by 1000 cannot overflow; 90 seconds gives a delay of 90,000 ms.
                if (value <= 0L || value > 9223372036854775L) {
                    startTime = null;
                }
                if (startTime != null) {
                    delayMs = startTime * 1000;
                } else {
                    delayMs = null;
                }
            } else {
                delayMs = null;
            }
            // When the effective delay changes, including to or from null, the countdown restarts
            // from now instead of measuring against the old start.
            if (!LangUtils.areEqual((Long) speedMeter.next, delayMs)) {
                speedMeter.next = delayMs;
                speedMeter.bits = now;
            }
            // Example: with bits at 10,000 and a delay of 90,000, the dialog fires on the first
            // tick where now is at least 100,000.
            if (delayMs != null && now - speedMeter.bits >= delayMs) {
                PlayerActivity activity = holder.activity;
                // The dialog is not shown on a finishing or destroyed activity; setting paused
                // first also makes later ticks take the else branch, so a second dialog is not
                // stacked.
                if (!activity.isFinishing() && !activity.isDestroyed() && !holder.paused) {
                    holder.paused = true;
                    Boolean flag = Boolean.TRUE;
                    holder.onEvent.apply(flag);
                    holder.onPause.get();
                    String label = holder.label;
                    // The two callbacks share the holder and differ only in mode, 0 for the
                    // confirm action and 1 for the cancel action.
                    ResetPlaybackFunction confirm = new ResetPlaybackFunction(holder, 0);
                    ResetPlaybackFunction cancel = new ResetPlaybackFunction(holder, 1);
                    String title = activity.getString(2131952398);
                    String button = activity.getString(2131952397);
                    androidx.appcompat.app.AlertDialog dialog = DialogFactory.createMessageDialog(activity, label, confirm,
                            cancel, title, button, null, 0.0F, 0.0F, true, 1, true, 448);
                    // Back presses and outside touches do not dismiss the dialog, which leaves the
                    // dialog's own buttons as the way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // The holder keeps a reference to the dialog it now shows.
                    holder.dialog = dialog;
                }
            }
        } else {
            // While paused or not playing, the start timestamp moves forward each tick, so time
            // spent idle never counts toward the limit.
            speedMeter.bits = now;
        }
        // Schedules the next check one second later on the holder's handler, reusing this
        // instance.
        holder.handler.postDelayed(this, 1000L);
    }

    /**
     * Runs one frame of an animated scroll: it moves the target by an amount that depends on
     * elapsed time and the motion's value curve, then posts itself for the next animation frame.
     */
    private final void scrollStep() {
        FlingScroller scroller = (FlingScroller) target;
        if (!scroller.running) {
            return;
        }
        boolean startPending = scroller.startPending;
        FlingMotion motion = scroller.motion;
        // The first frame after a start request sets the timing fields; endTime of -1 means no end
        // yet, because the stop check below needs a positive endTime.
        if (startPending) {
            scroller.startPending = false;
            long startTime = motion.startTime = AnimationUtils.currentAnimationTimeMillis();
            motion.endTime = -1L;
            motion.lastTime = startTime;
            motion.startFraction = 0.5F;
        }
        // Stops once the motion has an end time and more than duration milliseconds have passed
        // since it, or once the scroller reports it cannot scroll; returning here without posting
        // ends the frame loop.
        if (motion.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > motion.endTime + motion.duration
                || !scroller.canScroll()) {
            scroller.running = false;
            return;
        }
        boolean cancelPending = scroller.cancelPending;
        View view = scroller.view;
        // Sends a cancel touch event (action 3) to the view once, so any gesture the view was
        // tracking is dropped before programmatic scrolling begins.
        if (cancelPending) {
            scroller.cancelPending = false;
            long uptimeMillis = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
        // lastTime stays 0 only if the start branch above never ran for this motion, so there is
        // no base time to measure elapsed time from.
        if (motion.lastTime == 0L) {
            throw new RuntimeException("Cannot compute scroll delta before calling start()");
        }
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        float value = motion.getValueAt(currentTime);
        // Elapsed time is measured from the previous frame, and lastTime is updated right away so
        // the next frame measures only its own interval.
        long elapsed = currentTime - motion.lastTime;
        motion.lastTime = currentTime;
        // The factor 4v − 4v² peaks at 1 when v is 0.5 and is 0 at 0 and 1; with v = 0.25, a 16 ms
        // frame and scale 10, the step is 16 × 0.75 × 10 = 120 pixels, truncated to int.
        scroller.scrollBy((int) (elapsed * (value * 4.0F + -4.0F * value * value) * motion.scale));
        Method postMethod = DragMethodHolder.method;
        // Runs again on the next animation frame; the loop continues until one of the early
        // returns above fires.
        view.postOnAnimation(this);
    }

    /**
     * Rebuilds the panel menu from scratch by asking the window callback to create and then
     * prepare panel 0.
     */
    private final void populateMenu() {
        androidx.appcompat.app.U_2 actionBar = (androidx.appcompat.app.U_2) target;
        Window.Callback callback = actionBar.b;
        Menu menu = actionBar.p();
        PanelMenu panelMenu;
        if (menu instanceof PanelMenu) {
            panelMenu = (PanelMenu) menu;
        } else {
            panelMenu = null;
        }
        // Change dispatching is paused while the menu is cleared and refilled, so listeners see
        // the final menu instead of every step in between.
        if (panelMenu != null) {
            panelMenu.stopDispatchingChanges();
        }
        try {
            menu.clear();
            // If either callback declines, the menu is emptied again so no partly built items
            // remain visible.
            if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                menu.clear();
            }
        } finally {
            // The finally block turns dispatching back on even if a callback throws, so the menu
            // is not left silent.
            if (panelMenu != null) {
                panelMenu.startDispatchingChanges();
            }
        }
    }

    /**
     * Refreshes the KTV panel's title line from the current time and/or progress text and repeats
     * each second while there is something to show.
     */
    private final void updateClock() {
        KtvPanel panel = (KtvPanel) target;
        // An inactive panel returns without posting again, which stops the loop.
        if (!panel.isActive) {
            return;
        }
        ArrayList parts = new ArrayList<>();
        if (panel.settings.showClock) {
            String time = panel.timeFormat.format(new Date());
            parts.add(time);
        }
        if (panel.settings.showProgress) {
            parts.add(panel.progress.describe());
        }
        TextView titleView = panel.titleView;
        // Parts are joined with two spaces, so with both settings on the title reads "<time>
        // <progress>".
        titleView.setText(ListUtils.joinToString(parts, "  ", null, null, null, 62));
        // Visibility 8 hides the view and removes it from layout; 0 shows it.
        titleView.setVisibility(parts.isEmpty() ? 8 : 0);
        // Posts again only when at least one part is shown, so turning both settings off ends the
        // loop after this tick.
        if (!parts.isEmpty()) {
            panel.mainHandler.postDelayed(this, 1000L);
        }
    }

    /**
     * Waits on the delay queue until its next entry is due, and stops when the queue reports -1.
     */
    private final void drainQueue() {
        while (true) {
            long delay = ((DelayQueue) target).nextWaitNanos(System.nanoTime());
            // -1 is the only value that ends the loop; zero or another negative value asks the
            // queue again right away.
            if (delay == -1L) {
                return;
            }
            if (delay > 0L) {
                // The wait is split into milliseconds and leftover nanoseconds; 2,500,000 ns
                // becomes wait(2, 500000).
                long millis = delay / 1000000L;
                long nanos = delay - 1000000L * millis;
                DelayQueue queue = (DelayQueue) target;
                // wait() needs the queue's monitor, and waiting on that same monitor lets a notify
                // on the queue wake this loop early so it can recompute the delay.
                synchronized (queue) {
                    try {
                        ((DelayQueue) target).wait(millis, (int) nanos);
                    } catch (InterruptedException e) {}
                }
            }
        }
    }

    /**
     * Starts a 500 ms fade of the holder's animator from its current value to 0 when the holder is
     * in state 1 or 2; any other state is left alone.
     */
    private final void fadeOut() {
        AnimationHolder holder = (AnimationHolder) target;
        int state = holder.state;
        ValueAnimator animator = holder.animator;
        // State 1 has an animator still running, so it is cancelled first; state 2 fades from its
        // current resting value.
        if (state != 1) {
            if (state != 2) {
                return;
            }
        } else {
            animator.cancel();
        }
        // State 3 marks the fade-out as in progress, so a repeat call in that state returns at the
        // check above.
        holder.state = 3;
        // Starting from the current animated value avoids a jump; a value of 0.6 fades to 0 over
        // the 500 ms set below. getAnimatedValue must return a Float here or the cast fails.
        animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
        animator.setDuration(500);
        animator.start();
    }

    private final void refreshLayout() {
        ((StaggeredGridLayoutManager) target).Q0();
    }

    /**
     * Collects the ids of every row marked invalidated in the modification log and, if there are
     * any, runs the tracker's cleanup statement; it is called only inside the write transaction
     * opened by the default branch of run().
     */
    public IntIdList queryInvalidatedIds() {
        TableChangeTracker tracker = (TableChangeTracker) target;
        IntIdList ids = new IntIdList();
        Cursor cursor = tracker.database.query(
                new SimpleSqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0), null);
        try {
            while (cursor.moveToNext()) {
                // Reads column 0 of each matching row as the id.
                ids.add(cursor.getInt(0));
            }
        } catch (Throwable e) {
            // If reading fails, the cursor is closed with the original error passed along and then
            // the error is thrown again, so the cursor never stays open.
            try {
                throw e;
            } finally {
                TlsHelper.closeQuietly(cursor, e);
            }
        }
        // On the normal path the cursor is closed here, after every row has been read.
        TlsHelper.closeQuietly(cursor, null);
        IntIdList built = ChannelLabelFormatter.build(ids);
        // The cleanup statement runs only when at least one id was found, so a pass with nothing
        // invalidated writes nothing.
        if (!built.backing.isEmpty()) {
            // A tracker with invalidated rows but no prepared cleanup statement fails with
            // IllegalStateException.
            if (((TableChangeTracker) target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            SqliteStatementWrapper statement = ((TableChangeTracker) target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            statement.executeUpdateDelete();
        }
        return built;
    }

    @Override
    public final void run() {
        // type selects which deferred task this runnable performs
        switch (type) {
            case 0:
                {
                    // Each pass pushes the playback source to the info view, then rebuilds only
                    // the parts of the overlay whose input changed since the last pass.
                    DebugOverlayView overlay = (DebugOverlayView) target;
                    PlaybackSource source = (PlaybackSource) overlay.networkProvider.get();
                    StreamInfoView infoView = overlay.infoView;
                    infoView.setPlaybackSource(source);
                    List entries = (List) overlay.batteryProvider.get();
                    // The entry list is rendered again only when it differs from the last one
                    // shown; an empty list hides the view (8) and a non-empty one shows it (0).
                    if (!LangUtils.areEqual(overlay.entries, entries)) {
                        overlay.entries = entries;
                        TextView requestCountView = overlay.requestCountView;
                        requestCountView.setText(
                                ListUtils.joinToString(entries, "\n", null, null, new TitleFormatter(overlay, 1), 30));
                        requestCountView.setVisibility(entries.isEmpty() ? 8 : 0);
                    }
                    PlaybackInfo info = (PlaybackInfo) overlay.cpuProvider.get();
                    // The whole telemetry block below is rebuilt only when the sample is not equal
                    // to the previous one, which keeps the text and spans steady between changes.
                    if (!LangUtils.areEqual(overlay.lastSample, info)) {
                        overlay.lastSample = info;
                        TitleFormatter formatter = new TitleFormatter(overlay, 2);
                        VideoInfo video = info.video;
                        String videoText;
                        // "--" stands for any value that is missing or not valid, here and in
                        // every field below.
                        if (video == null) {
                            videoText = "--";
                        } else {
                            String mime = CompareUtils.formatMime(video.mimeType);
                            String codecs = video.codecs;
                            String profile;
                            // derives a readable profile and level from the first H.264/H.265 codec string
                            profileDone: {
                                // Codecs are split on commas and trimmed, so "mp4a.40.2,
                                // avc1.64001F" yields the candidate avc1.64001F.
                                if (codecs != null) {
                                    Iterable parts = StringUtils.split(codecs, new char[]{','}, 0, 6);
                                    ArrayList trimmed = new ArrayList<>(ListUtil.collectionSizeOrDefault(parts));
                                    for (String part : (Iterable<String>) parts) {
                                        trimmed.add(StringUtils.trim(part).toString());
                                    }
                                    Iterator iterator = trimmed.iterator();
                                    Object match;
                                    String candidate;
                                    do {
                                        if (!iterator.hasNext()) {
                                            match = null;
                                            break;
                                        }
                                        match = iterator.next();
                                        candidate = (String) match;
                                    } while (!StringUtils2.startsWith(candidate, "avc1.", true)
                                            && !StringUtils2.startsWith(candidate, "avc2.", true)
                                            && !StringUtils2.startsWith(candidate, "hvc1.", true)
                                            && !StringUtils2.startsWith(candidate, "hev1.", true));
                                    // profile starts as the raw codec string and stays that way
                                    // whenever the profile or level cannot be mapped below.
                                    profile = (String) match;
                                    if (profile != null) {
                                        List fields = StringUtils.split(profile, new char[]{'.'}, 0, 6);
                                        boolean isAvc = StringUtils2.startsWith((String) fields.get(0), "avc", true);
                                        String profileName = "Main";
                                        if (isAvc) {
                                            String profileField = (String) ListUtils.getOrNull(fields, 1);
                                            if (profileField != null) {
                                                Integer level;
                                                Integer profileIdc;
                                                // Six-character fields are hex pairs: "64001F" gives
                                                // profile 0x64 = 100 and level 0x1F = 31.
                                                if (profileField.length() == 6) {
                                                    profileIdc = StringHelper.parseIntOrNull(16,
                                                            StringUtils.take(2, profileField));
                                                    level = StringHelper.parseIntOrNull(16,
                                                            StringUtils.takeLast(2, profileField));
                                                } else {
                                                    // Dotted decimal fields such as avc1.100.31 give
                                                    // profile 100 from the second field and level 31
                                                    // from the third.
                                                    profileIdc = StringHelper.toIntOrNull(profileField);
                                                    String levelField = (String) ListUtils.getOrNull(fields, 2);
                                                    level = levelField != null ? StringHelper.toIntOrNull(levelField)
                                                            : null;
                                                }
                                                // An AVC profile number outside this list leaves the
                                                // block with profile still the raw codec string.
                                                if (profileIdc == null || profileIdc.intValue() != 66) {
                                                    if (profileIdc == null || profileIdc.intValue() != 77) {
                                                        if (profileIdc == null || profileIdc.intValue() != 88) {
                                                            if (profileIdc == null || profileIdc.intValue() != 100) {
                                                                if (profileIdc == null
                                                                        || profileIdc.intValue() != 110) {
                                                                    if (profileIdc == null
                                                                            || profileIdc.intValue() != 122) {
                                                                        if (profileIdc == null
                                                                                || profileIdc.intValue() != 244) {
                                                                            break profileDone;
                                                                        }
                                                                        profileName = "High444";
                                                                    } else {
                                                                        profileName = "High422";
                                                                    }
                                                                } else {
                                                                    profileName = "High10";
                                                                }
                                                            } else {
                                                                profileName = "High";
                                                            }
                                                        } else {
                                                            profileName = "Extended";
                                                        }
                                                    }
                                                } else {
                                                    profileName = "Baseline";
                                                }
                                                // AVC levels are tenths, so profile 100 with level
                                                // 31 reads "High L" followed by 31/10 formatted as a
                                                // decimal; with no level the raw codec string is
                                                // kept.
                                                if (level != null) {
                                                    double levelValue = level.intValue();
                                                    profile = DbUtils.concatThree(profileName, " L",
                                                            CompareUtils.formatDecimal(levelValue / 10.0));
                                                }
                                            }
                                        } else {
                                            String profileField = (String) ListUtils.getOrNull(fields, 1);
                                            Integer profileIdc;
                                            String stripped;
                                            // The HEVC profile field may begin with A, B or C
                                            // before the number, so these letters are stripped off
                                            // before parsing.
                                            if (profileField != null
                                                    && (stripped = StringUtils.trimStart(profileField, 'A', 'B', 'C'))
                                                            != null) {
                                                profileIdc = StringHelper.toIntOrNull(stripped);
                                            } else {
                                                profileIdc = null;
                                            }
                                            // HEVC profile 1 keeps the default name "Main", 2
                                            // gives "Main10" and 3 gives "MainStill"; any other
                                            // number keeps the raw codec string.
                                            if (profileIdc == null || profileIdc.intValue() != 1) {
                                                if (profileIdc == null || profileIdc.intValue() != 2) {
                                                    if (profileIdc == null || profileIdc.intValue() != 3) {
                                                        break profileDone;
                                                    }
                                                    profileName = "MainStill";
                                                } else {
                                                    profileName = "Main10";
                                                }
                                            }
                                            // The HEVC level is taken from the first dot-separated
                                            // field that starts with L or H.
                                            Iterator fieldIterator = fields.iterator();
                                            Object levelMatch;
                                            String levelCandidate;
                                            do {
                                                if (!fieldIterator.hasNext()) {
                                                    levelMatch = null;
                                                    break;
                                                }
                                                levelMatch = fieldIterator.next();
                                                levelCandidate = (String) levelMatch;
                                            } while (!StringUtils.startsWith(levelCandidate, 'L')
                                                    && !StringUtils.startsWith(levelCandidate, 'H'));
                                            String levelField = (String) levelMatch;
                                            if (levelField != null) {
                                                // HEVC levels are stored as 30 times the level, so
                                                // "L93" drops its letter to give 93, and 93/30 = 3.1
                                                // yields "Main L3.1".
                                                Integer level = StringHelper.toIntOrNull(StringUtils.drop(1, levelField));
                                                if (level != null) {
                                                    double levelValue = level.intValue();
                                                    profile = DbUtils.concatThree(profileName, " L",
                                                            CompareUtils.formatDecimal(levelValue / 30.0));
                                                }
                                            }
                                        }
                                    } else {
                                        profile = null;
                                    }
                                } else {
                                    profile = null;
                                }
                            }
                            // Null parts are dropped, so a missing profile leaves just the
                            // formatted mime type.
                            String codecText = ListUtils.joinToString(
                                    ArrayUtils.filterNotNull(new String[]{mime, profile}), " ", null, null, null, 62);
                            int width = video.width;
                            String sizeText;
                            int height;
                            // A size is shown only when both dimensions are positive, as in
                            // "1920×1080".
                            if (width > 0 && (height = video.height) > 0) {
                                sizeText = width + "\u00d7" + height;
                            } else {
                                sizeText = "--";
                            }
                            Number bitDepth = video.bitDepth;
                            String depthText;
                            if (bitDepth == null || (depthText = bitDepth.intValue() + "bit") == null) {
                                depthText = "--";
                            }
                            String label = video.label;
                            // The video line always has four parts joined by " · ", and each
                            // missing part shows "--".
                            videoText = ListUtils.joinToString(ArrayUtils2.listOf(
                                    new String[]{codecText, sizeText, depthText, label == null ? "--" : label}),
                                    " \u00b7 ", null, null, null, 62);
                        }
                        PlaybackMeasurements measurements = info.measurements;
                        Number frameRate = measurements.renderedFrameRate;
                        double frameRateValue;
                        // A frame rate that is null, infinite, NaN or negative is discarded, so
                        // only finite values of 0 or more are displayed.
                        if (frameRate == null || Double.isInfinite(frameRateValue = frameRate.doubleValue())
                                || Double.isNaN(frameRateValue) || !(frameRateValue >= 0.0)) {
                            frameRate = null;
                        }
                        String frameText;
                        // The text depends on the measurement state's ordinal; only ordinal 1
                        // shows a numeric rate, and it falls back to the ordinal 0 text when there
                        // is no valid rate.
                        switch (measurements.state.ordinal()) {
                            case 0:
                                frameText = (String) formatter.apply(2131951762);
                                break;
                            case 1:
                                if (frameRate != null) {
                                    double rate = frameRate.doubleValue();
                                    // Locale.US keeps a period as the decimal separator; 59.94
                                    // renders as "59.9 fps".
                                    frameText = String.format(Locale.US, "%.1f fps",
                                            Arrays.copyOf(new Object[]{Double.valueOf(rate)}, 1));
                                } else {
                                    frameText = (String) formatter.apply(2131951762);
                                }
                                break;
                            case 2:
                                frameText = (String) formatter.apply(2131952595);
                                break;
                            case 3:
                                frameText = (String) formatter.apply(2131951745);
                                break;
                            case 4:
                                frameText = (String) formatter.apply(2131951756);
                                break;
                            case 5:
                                frameText = (String) formatter.apply(2131951780);
                                break;
                            default:
                                throw new UnexpectedEnumException(false);
                        }
                        Boolean software = info.videoDecoderSoftware;
                        String decoderType;
                        // A null flag means the decoder kind is unknown, so that part is left out
                        // of the decoder text.
                        if (LangUtils.areEqual(software, Boolean.TRUE)) {
                            decoderType = (String) formatter.apply(2131951763);
                        } else if (LangUtils.areEqual(software, Boolean.FALSE)) {
                            decoderType = (String) formatter.apply(2131951761);
                        } else {
                            if (software != null) {
                                throw new UnexpectedEnumException(false);
                            }
                            decoderType = null;
                        }
                        String decoderName = ListUtils.joinToString(
                                ArrayUtils.filterNotNull(new String[]{decoderType, info.videoDecoderName}), " ", null,
                                null, null, 62);
                        // When both the decoder kind and the decoder name are missing, the joined
                        // text is empty and shows as "--".
                        String decoderText = decoderName.length() == 0 ? "--" : decoderName;
                        String[] decoderParts = new String[2];
                        decoderParts[0] = decoderText;
                        CapabilityStatus support = info.videoSupport;
                        int supportIndex;
                        if (support == null) {
                            supportIndex = -1;
                        } else {
                            // The support status maps through EnumOrdinalMap, and a null status
                            // uses -1 so it has its own label.
                            supportIndex = EnumOrdinalMap.$SwitchMap$j3$e_2[support.ordinal()];
                        }
                        int supportRes;
                        switch (supportIndex) {
                            case -1:
                                supportRes = 2131951765;
                                break;
                            case 1:
                                supportRes = 2131951764;
                                break;
                            case 2:
                                supportRes = 2131951757;
                                break;
                            case 3:
                                supportRes = 2131951766;
                                break;
                            default:
                                throw new UnexpectedEnumException(false);
                        }
                        ((Object[]) decoderParts)[1] = formatter.apply(supportRes);
                        Collection decoderItems = ArrayUtils2.mutableListOf(decoderParts);
                        // A decoding failure adds its own label and hides the error code name; the
                        // code name is shown only when decoding has not failed.
                        if (info.decodingFailed) {
                            decoderItems.add(formatter.apply(2131951755));
                        } else {
                            String errorCodeName = info.errorCodeName;
                            if (errorCodeName != null) {
                                decoderItems.add(errorCodeName);
                            }
                        }
                        Number firstFrame = info.firstFrameElapsedMs;
                        // A negative first-frame time counts as missing.
                        if (firstFrame == null || firstFrame.longValue() < 0L) {
                            firstFrame = null;
                        }
                        // The last decoder item shows the first-frame time in ms when known,
                        // otherwise the pending text while a first frame is still awaited,
                        // otherwise the label with "--".
                        decoderItems.add(firstFrame != null
                                ? formatter.apply(Integer.valueOf(2131951758)) + " " + firstFrame + "ms"
                                : info.firstFramePending ? (String) formatter.apply(Integer.valueOf(2131951759))
                                : formatter.apply(Integer.valueOf(2131951758)) + " --");
                        AudioInfo audio = info.audio;
                        String audioText;
                        if (audio == null) {
                            audioText = "--";
                        } else {
                            String audioMime = CompareUtils.formatMime(audio.mimeType);
                            int sampleRate = audio.sampleRate;
                            String rateText;
                            // A sample rate of 48,000 Hz becomes 48,000/1000 = 48 formatted as a
                            // decimal, followed by " kHz"; 0 or less shows "--".
                            if (sampleRate > 0) {
                                double rate = sampleRate;
                                rateText = DbUtils.concatTwo(CompareUtils.formatDecimal(rate / 1000.0), " kHz");
                            } else {
                                rateText = "--";
                            }
                            int channels = audio.channelCount;
                            // A channel count of 2 shows "2" followed by the formatter's text for
                            // that unit; 0 or less shows "--".
                            audioText = ListUtils.joinToString(ArrayUtils2.listOf(new String[]{audioMime, rateText,
                                    channels > 0 ? "" + channels + formatter.apply(Integer.valueOf(2131951753)) : "--"}),
                                    " \u00b7 ", null, null, null, 62);
                        }
                        String videoLine = formatter.apply(2131951767) + " " + videoText;
                        Object bitrateLabel = formatter.apply(2131951752);
                        Double bitrate = measurements.streamBitrateBps;
                        String bitrateText;
                        if (bitrate != null) {
                            double bitrateValue = bitrate;
                            // Infinite, NaN and non-positive bitrates show "--".
                            if (!Double.isInfinite(bitrateValue) && !Double.isNaN(bitrateValue) && !(bitrate <= 0.0)) {
                                // 2,500,000 bps shows as ≈2.5 Mbps; 800,000 bps falls through to
                                // ≈800 kbps.
                                if (bitrate >= 1E06) {
                                    bitrateText = ApproxFormatter.concat("\u2248",
                                            CompareUtils.formatDecimal(bitrate / 1E06), " Mbps");
                                } else if (bitrate > 0.0) {
                                    bitrateText = ApproxFormatter.concat("\u2248",
                                            CompareUtils.formatDecimal(bitrate / 1000.0), " kbps");
                                } else {
                                    bitrateText = "--";
                                }
                            } else {
                                bitrateText = "--";
                            }
                        } else {
                            bitrateText = "--";
                        }
                        Object frameLabel = formatter.apply(2131951760);
                        String measurementsLine = CoroutineExceptions.appendAndBuild(new StringBuilder()
                                .append(bitrateLabel).append(" ").append(bitrateText).append(" \u00b7 ")
                                .append(frameLabel), " ", frameText);
                        Object decoderLabel = formatter.apply(2131951754);
                        String decoderList = ListUtils.joinToString(decoderItems, " \u00b7 ", null, null, null, 62);
                        String decoderLine = decoderLabel + " " + decoderList;
                        String audioLine = formatter.apply(2131951751) + " " + audioText;
                        boolean tenBit;
                        Integer depth;
                        // The 10-bit case is found from the video bit depth, the same value that
                        // put "10bit" into the video line.
                        if (video != null && (depth = video.bitDepth) != null && depth.intValue() == 10) {
                            tenBit = true;
                        } else {
                            tenBit = false;
                        }
                        TextView clockView = overlay.clockView;
                        // The video line comes first in the text, so an offset found inside
                        // videoLine is also the right offset in the full text.
                        String text = CoroutineExceptions.appendAndBuild(new StringBuilder().append(videoLine)
                                .append("\n").append(measurementsLine).append("\n").append(decoderLine), "\n",
                                audioLine);
                        SpannableString spannable = new SpannableString(text);
                        if (tenBit) {
                            // Colors the five characters of "10bit" red (-65536 is opaque
                            // 0xFFFF0000); flag 33 makes the span exclusive at both ends.
                            int start = StringUtils.indexOf(videoLine, "10bit", 0, false, 6);
                            spannable.setSpan(new ForegroundColorSpan(-65536), start, start + 5, 33);
                        }
                        clockView.setText(spannable);
                    }
                    LoadTracker tracker = (LoadTracker) overlay.memoryProvider.get();
                    LoadTracker lastTracker = overlay.lastTracker;
                    // When the tracker changes, the old one is switched off so only the tracker in
                    // use keeps recording.
                    if (lastTracker != tracker) {
                        if (lastTracker != null) {
                            lastTracker.setEnabled(false);
                        }
                        overlay.lastTracker = tracker;
                    }
                    if (tracker != null) {
                        tracker.setEnabled(true);
                    }
                    // Request rows are built only while the overlay is expanded; the tracker still
                    // gets switched on above when it is collapsed.
                    if (overlay.expanded) {
                        Iterable requests;
                        if (tracker != null) {
                            requests = tracker.getRequests();
                        } else {
                            requests = null;
                        }
                        // An empty iterable replaces a missing tracker so the code below needs no
                        // null checks.
                        Iterable others = EmptyIterable.instance;
                        if (requests == null) {
                            requests = others;
                        }
                        long now = SystemClock.elapsedRealtime();
                        LoadTracker baseTracker = overlay.baseTracker;
                        Iterable baseRequests;
                        if (baseTracker != null) {
                            baseRequests = baseTracker.getRequests();
                        } else {
                            baseRequests = null;
                        }
                        // Current requests are tagged FALSE and base requests TRUE, so the two
                        // sources can be told apart when keyed and drawn.
                        ArrayList current = new ArrayList<>(ListUtil.collectionSizeOrDefault(requests));
                        for (MediaRequestReading request : (Iterable<MediaRequestReading>) requests) {
                            current.add(new VodEpisodeContext(Boolean.FALSE, request));
                        }
                        if (baseRequests != null) {
                            others = baseRequests;
                        }
                        ArrayList previous = new ArrayList<>(ListUtil.collectionSizeOrDefault(others));
                        for (MediaRequestReading request : (Iterable<MediaRequestReading>) others) {
                            previous.add(new VodEpisodeContext(Boolean.TRUE, request));
                        }
                        ArrayList combined = ListUtils.plus(current, previous);
                        SortComparator byState = new SortComparator(0);
                        MultiSortComparator comparator = new MultiSortComparator(byState, 0, baseRequests);
                        // Both lists are merged and sorted, and only the first 10 become rows.
                        Iterable sorted = ListUtils.take(
                                ListUtils.sortedWith(combined, new TieBreakComparator(comparator, 0)), 10);
                        Iterable rows = infoView.rows;
                        int capacity = MapUtil.mapCapacity(ListUtil.collectionSizeOrDefault(rows));
                        // The lookup map is sized from the current row count but never below 16
                        // buckets.
                        int mapSize = capacity >= 16 ? capacity : 16;
                        LinkedHashMap rowsByKey = new LinkedHashMap<>(mapSize);
                        for (Object existing : rows) {
                            RowState state = (RowState) existing;
                            Boolean fromBase = state.fromBase;
                            Long id = state.notice.request.id;
                            // Existing rows are keyed by source flag and request id, so the same
                            // id from both sources maps to two separate rows.
                            rowsByKey.put(new VodEpisodeContext(fromBase, id), existing);
                        }
                        ArrayList newRows = new ArrayList<>(ListUtil.collectionSizeOrDefault(sorted));
                        for (VodEpisodeContext entry : (Iterable<VodEpisodeContext>) sorted) {
                            Boolean fromBase = (Boolean) entry.fromBase;
                            boolean isBase = fromBase;
                            MediaRequestReading request = (MediaRequestReading) entry.request;
                            Long finishedAt = request.finishedAtMs;
                            long endTime;
                            // A request that has not finished is measured up to now.
                            if (finishedAt != null) {
                                endTime = finishedAt;
                            } else {
                                endTime = now;
                                now = endTime;
                            }
                            // Elapsed time is clamped at 0; a request started at 1,000 with no
                            // finish while now is 4,500 shows 3,500 ms.
                            long elapsed = LangUtils.coerceAtLeast(endTime - request.startedAtMs, 0L);
                            RecoveryCodeNoticeMode notice = new RecoveryCodeNoticeMode(request, elapsed);
                            long id = request.id;
                            Long boxedId = id;
                            RowState row = (RowState) rowsByKey.get(new VodEpisodeContext(fromBase, boxedId));
                            reuse: {
                                if (row != null) {
                                    // An old row is reused only when its notice equals the new one
                                    // and it was built with the same base-comparison mode;
                                    // otherwise it is rebuilt.
                                    if (LangUtils.areEqual(row.notice, notice)) {
                                        boolean comparing = baseRequests != null;
                                        if (row.hasBase != comparing) {
                                            row = null;
                                        }
                                    } else {
                                        row = null;
                                    }
                                    if (row != null) {
                                        break reuse;
                                    }
                                }
                                boolean hasBase;
                                if (baseRequests != null) {
                                    hasBase = true;
                                } else {
                                    hasBase = false;
                                }
                                Context context = infoView.getContext();
                                boolean failed = request.hasFailed();
                                RequestState state = request.state;
                                int stateRes;
                                // A failed request always uses the failure label whatever its
                                // state; otherwise the state ordinal picks the label.
                                if (failed) {
                                    stateRes = 2131951778;
                                } else {
                                    switch (state.ordinal()) {
                                        case 0:
                                            stateRes = 2131951775;
                                            break;
                                        case 1:
                                            stateRes = 2131951746;
                                            break;
                                        case 2:
                                            stateRes = 2131951774;
                                            break;
                                        case 3:
                                            stateRes = 2131951773;
                                            break;
                                        case 4:
                                            stateRes = 2131951780;
                                            break;
                                        default:
                                            throw new UnexpectedEnumException(false);
                                    }
                                }
                                String stateText = context.getString(stateRes);
                                Number mediaDuration = request.mediaDurationMs;
                                // A media duration of 0 or less counts as unknown, which also
                                // selects the shorter detail format below.
                                if (mediaDuration == null || mediaDuration.longValue() <= 0L) {
                                    mediaDuration = null;
                                }
                                String elapsedText = infoView.formatDuration(elapsed);
                                Integer highlight;
                                // Failed requests are highlighted red and stalled ones yellow
                                // (-256 is 0xFFFFFF00); all others have no highlight.
                                if (request.hasFailed()) {
                                    highlight = -65536;
                                } else if (notice.stalled) {
                                    highlight = -256;
                                } else {
                                    highlight = null;
                                }
                                String suffix = "";
                                String prefix;
                                // The source prefix appears only when a base tracker is being
                                // compared, so a single tracker's rows carry no prefix.
                                if (hasBase) {
                                    Context prefixContext = infoView.getContext();
                                    int prefixRes;
                                    if (isBase) {
                                        prefixRes = 2131952008;
                                    } else {
                                        prefixRes = 2131952009;
                                    }
                                    prefix = DbUtils.concatTwo(prefixContext.getString(prefixRes), " ");
                                } else {
                                    prefix = "";
                                }
                                // Titles read like "#42 <label> · <source>", with the optional
                                // source prefix in front.
                                String title = prefix + "#" + id + " " + request.label + " \u00b7 " + request.source;
                                Context detailContext = infoView.getContext();
                                int detailRes = mediaDuration != null ? 2131951777 : 2131951776;
                                Integer httpStatus = request.httpStatus;
                                String statusText;
                                if (httpStatus == null || (statusText = httpStatus.toString()) == null) {
                                    statusText = "--";
                                }
                                String readText = StreamInfoView.formatSize(request.bytesRead);
                                Number totalBytes = request.totalBytes;
                                String totalText;
                                // Unknown totals show "?" instead of "--", so the byte count reads
                                // as read of unknown.
                                if (totalBytes == null
                                        || (totalText = StreamInfoView.formatSize(totalBytes.longValue())) == null) {
                                    totalText = "?";
                                }
                                Number permille = notice.permille;
                                String percentText;
                                // Progress arrives in permille; 457 becomes 457/10 = 45, shown as
                                // "45%".
                                if (permille == null || (percentText = permille.intValue() / 10 + "%") == null) {
                                    percentText = "--";
                                }
                                String errorType = request.errorType;
                                String errorText;
                                // The error type, when present, is appended after a middle dot;
                                // with no error the suffix stays empty.
                                if (errorType != null) {
                                    errorText = " \u00b7 ".concat(errorType);
                                } else {
                                    errorText = null;
                                }
                                if (errorText != null) {
                                    suffix = errorText;
                                }
                                // One formatted string resource receives all seven values; which
                                // resource is used depends on whether the media duration is known.
                                String detail = detailContext.getString(detailRes, statusText, stateText, readText,
                                        totalText, percentText, elapsedText, suffix);
                                String timing;
                                if (mediaDuration != null) {
                                    long durationMs = mediaDuration.longValue();
                                    timing = infoView.getContext().getString(2131951779, elapsedText,
                                            infoView.formatDuration(durationMs));
                                } else {
                                    timing = null;
                                }
                                // Title color is red for failed requests, a light red for the
                                // ERROR state without a failure, and white (-1) otherwise.
                                int titleColor = request.hasFailed() ? -65536
                                        : state == RequestState.ERROR ? Color.rgb(255, 130, 120) : -1;
                                // Without a highlight the bar is white and the accent light blue;
                                // with a highlight, both take the highlight color.
                                int barColor = highlight != null ? highlight.intValue() : -1;
                                int accentColor = highlight != null ? highlight.intValue() : Color.rgb(135, 206, 250);
                                row = new RowState(notice, isBase, hasBase, title, detail, timing, titleColor, barColor,
                                        accentColor);
                            }
                            newRows.add(row);
                        }
                        // The view is touched only when the row list actually changed, which
                        // avoids a layout and redraw every 500 ms.
                        if (!newRows.equals(infoView.rows)) {
                            boolean sizeChanged = newRows.size() != infoView.rows.size();
                            infoView.rows = newRows;
                            String header = infoView.getContext()
                                    .getString(infoView.rows.isEmpty() ? 2131951786 : 2131951785);
                            infoView.title = header;
                            infoView.layoutRows(infoView.getWidth());
                            // A change in row count can change the view's height, so only then is
                            // a full layout requested; otherwise a redraw is enough.
                            if (sizeChanged) {
                                infoView.requestLayout();
                            }
                            infoView.invalidate();
                        }
                    }
                    MediaPlayer player = (MediaPlayer) overlay.uptimeProvider.get();
                    if (player == null) {
                        overlay.updateElapsedTime();
                    } else {
                        androidx.media3.exoplayer.E_2 exoPlayer = (androidx.media3.exoplayer.E_2) player;
                        if (exoPlayer.E() != 1 && exoPlayer.E() != 4) {
                            overlay.startTime = null;
                            exoPlayer.f0();
                            long positionMs = androidx.media3.common.util.C_2.Y(exoPlayer.k0.r);
                            long durationMs = ((Number) overlay.ipProvider.get()).longValue();
                            // The position must not be negative and the duration from ipProvider
                            // must be positive, or IllegalArgumentException is thrown.
                            if (positionMs < 0L) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                            if (durationMs <= 0L) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                            int stateRes;
                            if (exoPlayer.E() == 2) {
                                stateRes = 2131951745;
                            } else {
                                exoPlayer.f0();
                                stateRes = exoPlayer.k0.g ? 2131951746 : 2131951748;
                            }
                            Context context = overlay.getContext();
                            double position = positionMs;
                            // Position and duration are passed in seconds; 30,000 ms becomes 30.0.
                            Double positionSeconds = position / 1000.0;
                            double duration = durationMs;
                            String positionText = context.getString(2131951747, positionSeconds,
                                    Double.valueOf(duration / 1000.0), overlay.getContext().getString(stateRes));
                            TextView titleView = overlay.titleView;
                            if (!LangUtils.areEqual(titleView.getText(), positionText)) {
                                titleView.setText(positionText);
                            }
                            ProgressBar progressBar = overlay.progressBar;
                            double scale = 1000;
                            // Progress runs from 0 to 1000 and is capped at the top; 30,000 ms of
                            // 120,000 ms gives 250.
                            progressBar.setProgress((int) LangUtils.coerceAtMost(position / duration * scale, 1000.0));
                        } else {
                            overlay.updateElapsedTime();
                        }
                    }
                    // Runs the whole overlay refresh again after 500 ms on the overlay view.
                    overlay.postDelayed(this, 500L);
                    return;
                }
            case 1:
                {
                    PlayerScreenBinding binding = ((PlayerActivity) target).binding;
                    // The binding must be set before this task runs; otherwise an
                    // uninitialized-property error is thrown.
                    if (binding == null) {
                        LangUtils.throwUninitialized("b");
                        throw null;
                    }
                    // Restores the layout to full opacity.
                    binding.linearLayout5.setAlpha(1.0F);
                    return;
                }
            case 2:
                checkEcoPrompt();
                return;
            case 3:
                {
                    LoginActivity activity = (LoginActivity) target;
                    if (activity.trialEmailSending) {
                        // The dot count cycles 1, 2, 3, 1: with 3 dots, 3 % 3 + 1 gives 1.
                        activity.trialEmailWaitingDots = activity.trialEmailWaitingDots % 3 + 1;
                        ModeController controller = activity.modeController;
                        LangUtils.throwUninitialized("b");
                        throw null;
                    }
                    return;
                }
            case 4:
                ((VodCategoryPlaylistFragment) target).updateCategoryStats();
                return;
            case 5:
                ((ActionRunner) target).runPending();
                return;
            case 6:
                ((ScrollableRecycler) target).setScrollState(0);
                return;
            case 7:
                {
                    SheetHolder holder = (SheetHolder) target;
                    // The pending flag is cleared first so a new settle can be scheduled while
                    // this one runs.
                    holder.pending = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) holder.behavior;
                    DragHelper dragHelper = behavior.M;
                    // While the drag helper is still settling, settle is called again toward the
                    // same target state.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        holder.settle(holder.targetState);
                    } else if (behavior.L == 2) {
                        behavior.D(holder.targetState);
                    }
                    return;
                }
            case 8:
                scrollStep();
                return;
            case 9:
                populateMenu();
                return;
            case 10:
                ((DragHelper) target).setDragState(0);
                return;
            case 11:
                updateClock();
                return;
            case 12:
                {
                    ProgressDrawable drawable = (ProgressDrawable) target;
                    // The drawable is updated and then invalidated so it redraws with the new
                    // state.
                    drawable.update(true);
                    drawable.invalidateSelf();
                    return;
                }
            case 13:
                {
                    // Asks the input method service for the keyboard on this view; flag 1 is
                    // SHOW_IMPLICIT.
                    View view = (View) target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                    return;
                }
            case 14:
                {
                    DrawableStateView view = (DrawableStateView) target;
                    // The pending reset is cleared before drawable state is recomputed, so the
                    // view no longer points at this finished task.
                    view.pendingReset = null;
                    view.drawableStateChanged();
                    return;
                }
            case 15:
                {
                    ((Toolbar) target).u();
                    return;
                }
            case 16:
                drainQueue();
                return;
            case 17:
                fadeOut();
                return;
            case 18:
                refreshLayout();
                return;
            default:
                {
                    // The read lock is held for the whole check-and-query step and released in the
                    // finally block below on every path.
                    Lock lock = ((TableChangeTracker) target).database.transactionLock.readLock();
                    lock.lock();
                    Set set;
                    collected: {
                        try {
                            // This branch runs only when the tracker is initialized, a refresh was
                            // pending, and no transaction is open; compareAndSet clears the flag
                            // atomically, so concurrent runs handle one request only once.
                            if (((TableChangeTracker) target).isInitialized()
                                    && ((TableChangeTracker) target).pendingRefresh.compareAndSet(true, false)
                                    && !((TableChangeTracker) target).database.openHelper().getWritableDatabase()
                                            .inTransaction()) {
                                SqliteDatabase writableDatabase = ((TableChangeTracker) target).database.openHelper()
                                        .getWritableDatabase();
                                // The query and the cleanup statement run in one transaction, so
                                // the read and the later update are committed together or rolled
                                // back together.
                                writableDatabase.beginTransaction();
                                try {
                                    set = queryInvalidatedIds();
                                    writableDatabase.setTransactionSuccessful();
                                } finally {
                                    writableDatabase.endTransaction();
                                }
                                break collected;
                            }
                        } catch (IllegalStateException e) {
                            // A closed or failing database is logged and treated as no changes, so
                            // observers are not notified.
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                            set = EmptySets.instance;
                            break collected;
                        } catch (SQLiteException e) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                            set = EmptySets.instance;
                            break collected;
                        } finally {
                            lock.unlock();
                        }
                        // Reached when the guard above fails; the lock has already been released
                        // and no observer is called.
                        return;
                    }
                    // Observers are called only for a non-empty set, each receiving the same set
                    // of ids.
                    if (!set.isEmpty()) {
                        TableChangeTracker tracker = (TableChangeTracker) target;
                        // Observers are walked while holding the observer collection's lock, so
                        // the collection does not change during the walk.
                        synchronized (tracker.observers) {
                            Iterator iterator = tracker.observers.iterator();
                            while (true) {
                                ObserverIterator observerIterator = (ObserverIterator) iterator;
                                if (!observerIterator.hasNext()) {
                                    return;
                                }
                                ((TableChangeObserver) ((Map.Entry) observerIterator.next()).getValue())
                                        .onTablesChanged(set);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Alternate constructor with target before type; it stores the same two fields.
     */
    public TaskRunner(View view, Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
