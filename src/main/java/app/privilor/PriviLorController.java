/*
 * Keeps one PriviLorLocalServer, its cached URL and the watchdog that checks it in static fields,
 * along with helpers that move focus or inject key presses in the current activity or a dialog.
 * ensureServerAddress creates the server on first use, starts it on the first of three fixed ports
 * that works, caches the URL and schedules the watchdog on the main-thread handler. stopServer
 * undoes all of this, so the next call starts over. moveFocus and moveDialogFocus first try to
 * move focus directly and fall back to sending a down/up key pair. isServerRunning and isConnected
 * report status from the server's recent activity and from lastAccessTime.
 */
package app.privilor;

import app.common.ActivityTracker;
import app.dispatch.DispatchAdapter;
import app.upgrade.AppSettings;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.dralera.client.ui.search.SearchActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public final class PriviLorController {
    public static WeakReference activityRef;
    public static volatile SearchCallback listener;
    public static Function0 pendingCallback;
    /**
     * Starts as an empty keyword with no selected type, no result title and an empty section list.
     */
    public static volatile PriviLorState lastState = new PriviLorState("", null, null, CollectionsKt.emptyList());
    /**
     * Handler bound to the main looper. The watchdog is posted and cancelled only through this
     * handler, so its checks run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by ensureServerAddress and set back to null by stopServer. It is
     * volatile, so other threads see the latest instance or its removal.
     */
    public static volatile PriviLorLocalServer server;
    /**
     * A null or blank value makes ensureServerAddress resolve the URL again. Any other value
     * short-circuits that method.
     */
    public static volatile String serverAddress;
    public static volatile Function0 callback;
    /**
     * A single shared instance. Because removeCallbacks runs before each postDelayed, at most one
     * watchdog check is pending.
     */
    public static final ServerWatchdog watchdog = new ServerWatchdog();
    /**
     * isConnected compares this with SystemClock.elapsedRealtime, so it must come from that clock.
     * Zero or less means no access was recorded, and stopServer resets it to 0.
     */
    public static volatile long lastAccessTime;
    /**
     * Read from settings only when the server is created. While it is true, the watchdog keeps
     * rescheduling itself instead of stopping an idle server.
     */
    public static volatile boolean remoteEnabled;
    public static final Map stringResIds;

    /**
     * Adjusts stream 3, the music stream, by direction with flag 1, which shows the volume UI. It
     * does nothing when the "audio" service is missing or is not an AudioManager.
     */
    public static void adjustVolume(Context context, int direction) {
        Object systemService = context.getSystemService("audio");
        AudioManager audioManager;
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
        if (audioManager == null) {
            return;
        }
        audioManager.adjustStreamVolume(3, direction, 1);
    }

    public static void checkView(View view) {
        if (view == null) {
            return;
        }
        view.getId();
    }

    /**
     * Returns the server URL, starting the server on first use. It returns an empty string when no
     * address resolves, and throws IllegalStateException when all three candidate ports fail to
     * start.
     */
    public static String ensureServerAddress(Context context) {
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        Exception lastError = null;
        Object resolvedAddress = null;
        if (server == null) {
            // The setting is read only here. A later change takes effect only after stopServer and
            // a new call, and the DispatchAdapter is attached only when the setting is on.
            remoteEnabled = AppSettings.isAutoPriviLorOnStart(applicationContext);
            server = new PriviLorLocalServer(new RemoteActionDispatcher(applicationContext), new PageStringsProvider(applicationContext), remoteEnabled ? new DispatchAdapter(applicationContext) : null);
        }
        String address = serverAddress;
        // With a non-blank cached address, everything below is skipped, so repeat calls neither
        // restart the server nor reschedule the watchdog.
        if (address == null || StringsKt.isBlank(address)) {
            PriviLorLocalServer priviLorLocalServer = server;
            resolve:
            {
                if (priviLorLocalServer != null) {
                    // The port loop runs only if the inner server was never started. Otherwise the
                    // existing URL is read again.
                    if (priviLorLocalServer.server == null) {
                        // Try each port in turn until the local server starts.
                        for (Integer portPickNum : ArraysKt.asList(new Integer[]{38080, 39090, 40100})) {
                            int portNum = portPickNum.intValue();
                            try {
                                // Each start attempt generates a fresh pair code. Without a
                                // prefStore, the tokens collection is cleared, so tokens from
                                // before this start are not kept.
                                priviLorLocalServer.pairCode = PriviLorLocalServer.generatePairCode();
                                if (priviLorLocalServer.prefStore == null) {
                                    priviLorLocalServer.tokens.clear();
                                }
                                PriviLorServer attachedServer = new PriviLorServer(priviLorLocalServer, portNum);
                                attachedServer.start();
                                // These fields are set only after start() returns normally, so a
                                // port that throws leaves them unchanged. For example, if 38080
                                // fails, 39090 is tried, then 40100.
                                priviLorLocalServer.server = attachedServer;
                                priviLorLocalServer.port = portNum;
                                priviLorLocalServer.connectedAt = System.currentTimeMillis();
                                // Reset to 0 so the watchdog measures idle time from connectedAt,
                                // the start time.
                                priviLorLocalServer.lastActivityTime = 0L;
                                resolvedAddress = priviLorLocalServer.getServerUrl();
                                break resolve;
                            } catch (Exception exception) {
                                lastError = exception;
                                resolvedAddress = exception;
                            }
                        }
                        // Reached only when all three ports threw. The last exception becomes the
                        // cause.
                        throw new IllegalStateException("Unable to start cross-screen local server", lastError);
                    }
                    resolvedAddress = priviLorLocalServer.getServerUrl();
                }
            }
            // Stays null when there is no local server. It is then treated as blank, so nothing is
            // cached and no watchdog is scheduled.
            if (resolvedAddress == null) {
                resolvedAddress = "";
            }
            if (!StringsKt.isBlank((CharSequence) resolvedAddress)) {
                serverAddress = (String) resolvedAddress;
                // Any pending check is removed before posting, so the first idle check comes 15 s
                // after a successful start.
                mainHandler.removeCallbacks(watchdog);
                mainHandler.postDelayed(watchdog, 15000L);
            }
        }
        String address2 = serverAddress;
        return address2 != null ? address2 : "";
    }

    /**
     * Searches depth-first in child order for the first shown, focusable view. A focusable group
     * is returned itself without looking inside it, and hidden subtrees are skipped entirely.
     * Returns null when nothing qualifies.
     */
    public static View findFocusableView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        int childIndex = 0;
        while (childIndex < childCount) {
            View child = viewGroup.getChildAt(childIndex);
            if (child.isShown()) {
                if (child.isFocusable()) {
                    return child;
                }
                if (child instanceof ViewGroup) {
                    View nested = findFocusableView((ViewGroup) child);
                    if (nested != null) {
                        return nested;
                    }
                }
            }
            childIndex++;
        }
        return null;
    }

    /**
     * Sends action 0 (down) and then action 1 (up) with one shared down time, no repeats and no
     * meta state, so the dialog sees one complete key press.
     */
    public static void dispatchKeyToDialog(Dialog dialog, int keyCode) {
        long downTime = SystemClock.uptimeMillis();
        // 513 is the D-pad input source.
        dialog.dispatchKeyEvent(new KeyEvent(downTime, SystemClock.uptimeMillis(), 0, keyCode, 0, 0, -1, 0, 0, 513));
        dialog.dispatchKeyEvent(new KeyEvent(downTime, SystemClock.uptimeMillis(), 1, keyCode, 0, 0, -1, 0, 0, 513));
    }

    /**
     * Builds the same down/up pair as for dialogs, but with the caller's source, and sends it to
     * the activity that ActivityTracker reports. Nothing is sent when no activity is current.
     */
    public static void dispatchKeyToActivity(int keyCode, int source) {
        Activity activity = ActivityTracker.currentActivity();
        if (activity == null) {
            return;
        }
        long downTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(downTime, SystemClock.uptimeMillis(), 0, keyCode, 0, 0, -1, 0, 0, source);
        KeyEvent upEvent = new KeyEvent(downTime, SystemClock.uptimeMillis(), 1, keyCode, 0, 0, -1, 0, 0, source);
        activity.dispatchKeyEvent(downEvent);
        activity.dispatchKeyEvent(upEvent);
    }

    public static void dispatchKey(int keyCode) {
        dispatchKeyToActivity(keyCode, 513);
    }

    /**
     * Walks up from view through each View parent. Returns true if view2 is view itself or any
     * ancestor. A parent that is not a View, or the top, ends the walk with false.
     */
    public static boolean isDescendant(View view, View view2) {
        while (view != null) {
            if (view == view2) {
                return true;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /**
     * A server that exists is not enough. It must also pass isRecentlyActive.
     */
    public static boolean isServerRunning() {
        PriviLorLocalServer remoteServer = server;
        return remoteServer != null && PriviLorLocalServer.isRecentlyActive(remoteServer);
    }

    /**
     * If nothing in the dialog has focus, the first focusable view is given focus and used as the
     * start point. FocusFinder is tried before focusSearch. Unlike moveFocus, a dialog without a
     * ViewGroup decor view returns without sending any key.
     */
    public static void moveDialogFocus(Dialog dialog, int direction, int keyCode) {
        Window window = dialog.getWindow();
        View focused = null;
        View decorView;
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        ViewGroup decorGroup;
        if (decorView instanceof ViewGroup) {
            decorGroup = (ViewGroup) decorView;
        } else {
            decorGroup = null;
        }
        if (decorGroup == null) {
            return;
        }
        View current = decorGroup.findFocus();
        if (current == null) {
            current = findFocusableView(decorGroup);
            if (current != null) {
                current.requestFocus();
                focused = current;
            }
        } else {
            focused = current;
        }
        if (focused != null) {
            View next = FocusFinder.getInstance().findNextFocus(decorGroup, focused, direction);
            if (next == null) {
                next = focused.focusSearch(direction);
            }
            // The next != focused check stops a search that returns the current view from counting
            // as a move. In that case, and when requestFocus is refused, a synthetic key press is
            // sent instead.
            if (next != null && next != focused && next.requestFocus()) {
                return;
            }
        }
        dispatchKeyToDialog(dialog, keyCode);
    }

    /**
     * Special jumps for SearchActivity are tried first. Otherwise it uses the same focus-then-key
     * fallback as moveDialogFocus, sending the key to the current activity.
     */
    public static void moveFocus(int direction, int keyCode) {
        Activity activity = ActivityTracker.currentActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof SearchActivity) {
            View currentFocus = ((SearchActivity) activity).getCurrentFocus();
            if (currentFocus != null) {
                View searchBar = activity.findViewById(2131362974);
                ViewGroup resultList = (ViewGroup) activity.findViewById(2131362755);
                ViewGroup typeList = (ViewGroup) activity.findViewById(2131362660);
                View topButton = activity.findViewById(2131361909);
                View sideButton = activity.findViewById(2131361912);
                // For FOCUS_DOWN (130): from the search bar, focus goes to the top button, and
                // from inside the result list it goes to the side button. Each jump needs the
                // target to exist, be shown and accept focus, or the general path below runs.
                if (direction == 130 && (currentFocus == searchBar && topButton != null && topButton.isShown() && topButton.requestFocus()
                        || resultList != null && isDescendant(currentFocus, resultList) && sideButton != null && sideButton.isShown()
                        && sideButton.requestFocus())) {
                    return;
                }
                // For FOCUS_LEFT (17), focus inside either the result list or the type list jumps
                // to the side button, under the same conditions.
                if (direction == 17) {
                    boolean inResults = resultList != null && isDescendant(currentFocus, resultList);
                    boolean inTypes = typeList != null && isDescendant(currentFocus, typeList);
                    if ((inResults || inTypes) && sideButton != null && sideButton.isShown() && sideButton.requestFocus()) {
                        return;
                    }
                }
            }
        }
        Window window = activity.getWindow();
        View focused = null;
        View decorView;
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        ViewGroup decorGroup;
        if (decorView instanceof ViewGroup) {
            decorGroup = (ViewGroup) decorView;
        } else {
            decorGroup = null;
        }
        if (decorGroup == null) {
            // Without a ViewGroup decor view, no focus move can be computed, so the key press is
            // dispatched directly.
            dispatchKeyToActivity(keyCode, 513);
            return;
        }
        // The start point is the activity's focus, then the decor view's focus, then the first
        // focusable view. The last of these is given focus before moving from it.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = decorGroup.findFocus();
            if (currentFocus == null) {
                currentFocus = findFocusableView(decorGroup);
                if (currentFocus != null) {
                    currentFocus.requestFocus();
                    focused = currentFocus;
                }
            } else {
                focused = currentFocus;
            }
        } else {
            focused = currentFocus;
        }
        if (focused != null) {
            View next = FocusFinder.getInstance().findNextFocus(decorGroup, focused, direction);
            if (next == null) {
                next = focused.focusSearch(direction);
            }
            if (next != null && next != focused && next.requestFocus()) {
                return;
            }
        }
        // Reached when there is no start view, no distinct next view, or the next view refuses
        // focus.
        dispatchKeyToActivity(keyCode, 513);
    }

    /**
     * True only while the server counts as running and an access was recorded within the last 15
     * s. For example, a last access at 100000 ms counts as connected until elapsedRealtime passes
     * 115000 ms.
     */
    public static boolean isConnected() {
        boolean serverRunning = isServerRunning();
        if (!serverRunning) {
            return false;
        }
        long lastAccess = lastAccessTime;
        if (lastAccess <= 0L) {
            return false;
        }
        return SystemClock.elapsedRealtime() - lastAccess <= 15000L;
    }

    /**
     * Cancels any pending watchdog check. An exception while stopping is caught and discarded, so
     * the three fields below are always reset and the next ensureServerAddress builds a fresh
     * server.
     */
    public static void stopServer() {
        mainHandler.removeCallbacks(watchdog);
        try {
            PriviLorLocalServer localServer = server;
            if (localServer != null) {
                localServer.stopServer();
            }
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
        server = null;
        serverAddress = null;
        lastAccessTime = 0L;
    }

    static {
        // Builds a fixed lookup from 25 page string keys to integer ids once, when the class
        // loads.
        Pair[] pairs = new Pair[25];

        pairs[0] = new Pair("page_title", 2131951729);
        pairs[1] = new Pair("pair_hint", 2131951734);
        pairs[2] = new Pair("pair_placeholder", 2131951736);
        pairs[3] = new Pair("pair_btn", 2131951730);
        pairs[4] = new Pair("heading", 2131951724);
        pairs[5] = new Pair("conn_connecting", 2131951720);
        pairs[6] = new Pair("conn_waiting_pair", 2131951723);
        pairs[7] = new Pair("pair_format_error", 2131951733);
        pairs[8] = new Pair("pair_failed_check", 2131951732);
        pairs[9] = new Pair("pair_failed", 2131951731);
        pairs[10] = new Pair("pair_ok", 2131951735);
        pairs[11] = new Pair("pair_retry", 2131951737);
        pairs[12] = new Pair("need_pair", 2131951728);
        pairs[13] = new Pair("conn_connected", 2131951719);
        pairs[14] = new Pair("conn_waiting", 2131951722);
        pairs[15] = new Pair("conn_lost", 2131951721);
        pairs[16] = new Pair("kw_placeholder", 2131951725);
        pairs[17] = new Pair("submit", 2131951740);
        pairs[18] = new Pair("clear", 2131951718);
        pairs[19] = new Pair("back_to_remote", 2131951717);
        pairs[20] = new Pair("touch_label", 2131951741);
        pairs[21] = new Pair("mode_touch", 2131951727);
        pairs[22] = new Pair("mode_dpad", 2131951726);
        pairs[23] = new Pair("results_hint", 2131951739);
        pairs[24] = new Pair("play", 2131951738);
        Map mapOf = MapsKt.mapOf(pairs);
        stringResIds = mapOf;
    }
}
