/*
 * Holds a mutable target and a fixed argument and, on run(), performs one deferred step picked by
 * kind. The steps include retrying catch-up programme focus in the player, ticking the
 * email-submitting label, delivering a typeface, handling a media browser connection, recreating
 * an activity through reflection, draining a task queue and applying a list result. Kinds 0, 1 and
 * 11 can hand this same instance back for a later run, so state kept in the target or argument
 * carries from one run to the next. In kind 11, run() replaces the target with the next queued
 * task.
 */
package app.playback;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.binding.FragmentMeBinding;
import app.player.binding.PlayerScreenBinding;
import app.vod.ui.PagingState;
import app.vod.ui.VodRequest;

import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

// Runs one of several deferred actions; kind picks the action.
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public Object target;
    public final Object argument;

    /**
     * The view and the long are not stored, and kind is always 2, so run() treats the fragment as
     * the pager owner and the request as the request to check.
     */
    public DeferredActionRunnable(View view, VodCategoryPlaylistFragment fragment, VodRequest request, long l) {
        this.kind = 2;
        this.target = fragment;
        this.argument = request;
    }

    /**
     * Callers must pair kind with matching types, because run() casts target and argument to the
     * classes that kind expects and a mismatch throws ClassCastException.
     */
    public DeferredActionRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Unlike the other constructors, the first object becomes the argument and the second becomes
     * the target. The boolean only selects this overload.
     */
    public DeferredActionRunnable(Object fragment1, Object binding, int kind1, boolean ignored) {
        this.kind = kind1;
        this.argument = fragment1;
        this.target = binding;
    }

    @Override
    public final void run() {
        // One is the value the email dot counter wraps back to in kind 1.
        int i = 1;
        Object obj = this.argument;
        switch (this.kind) {
            case 0:
                PlayerActivity activity = (PlayerActivity) this.target;
                // Retries run only while both flags are set. Otherwise control falls through to
                // clear the guard reference and stops.
                if (activity.pendingCatchupProgramFocusOnOpen && activity.previewMode) {
                    PlayerScreenBinding playerScreenBinding = activity.b;
                    if (playerScreenBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Zero is View.VISIBLE, so focus work happens only while that panel is on
                    // screen. If it is hidden, the runnable ends without reposting.
                    if (playerScreenBinding.linearLayout5.getVisibility() == 0) {
                        PlayerScreenBinding playerScreenBinding2 = activity.b;
                        if (playerScreenBinding2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        RecyclerView recyclerView = playerScreenBinding2.rvChannelEpg;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "rvChannelEpg");
                        // The panel is made focusable before requestFocus, because a request on a
                        // non-focusable view fails. The request is skipped when focus is already
                        // inside the EPG list.
                        if (!activity.isFocusInside(recyclerView)) {
                            activity.setPreviewRightPanelFocusable(true);
                            PlayerScreenBinding playerScreenBinding3 = activity.b;
                            if (playerScreenBinding3 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            playerScreenBinding3.rvChannelEpg.requestFocus();
                        }
                        activity.focusPreviewPlayingProgramFromTarget(6);
                        X3.m_2 attemptsLeft = (X3.m_2) obj;
                        // The argument's b field counts the remaining runs. Starting at 3, the
                        // first run leaves 2 and reposts, the second leaves 1 and reposts, and the
                        // third reaches 0 and finishes, giving three runs 80 ms apart.
                        attemptsLeft.b--;
                        if (attemptsLeft.b > 0 && activity.pendingCatchupProgramFocusOnOpen) {
                            activity.overlayAutoHideHandler.postDelayed(this, 80);
                            return;
                        } else {
                            // The pending flag is cleared and channel-list focus restored only if
                            // nothing else cleared the flag first, so that work is not done twice.
                            if (activity.pendingCatchupProgramFocusOnOpen) {
                                activity.pendingCatchupProgramFocusOnOpen = false;
                                activity.setPreviewChannelListFocusEnabled(true);
                            }
                            activity.pendingCatchupFocusGuardRunnable = null;
                            return;
                        }
                    }
                }
                activity.pendingCatchupFocusGuardRunnable = null;
                return;
            case 1:
                MeFragment meFragment = (MeFragment) this.target;
                // Ticking stops when the binding is gone or no email request is in flight, so the
                // animation never outlives its request.
                if (meFragment._b == null || !meFragment.hasEmailSubmittingRequest()) {
                    meFragment.stopEmailSubmittingAnimation();
                    return;
                }
                // The counter cycles 1 to 6: 0 becomes 1, 5 becomes 6, and 6 wraps back to 1.
                int i2 = meFragment.emailSubmittingDotCount;
                if (i2 < 6) {
                    i = 1 + i2;
                }
                meFragment.emailSubmittingDotCount = i;
                meFragment.updateAccountPrimaryActionLabel();
                ((FragmentMeBinding) obj).rootView.postDelayed(this, 280);
                return;
            case 2:
                VodCategoryPlaylistFragment vodCategoryPlaylistFragment = (VodCategoryPlaylistFragment) this.target;
                PagingState pagingState = vodCategoryPlaylistFragment.categoryPager;
                VodRequest vodRequest = (VodRequest) obj;
                if (pagingState.isCurrent(vodRequest)) {
                    long startedAt = vodRequest.params.startedAt;
                    SystemClock.elapsedRealtime();
                }
                return;
            case 3:
                // The callback is read from the target's m field each run. If none is set, the
                // typeface is dropped.
                I.b_2 callback = (I.b_2) ((A0.M) this.target).m;
                if (callback != null) {
                    callback.i((Typeface) obj);
                    return;
                }
                return;
            case 4:
                ((Q.a_2) this.target).b(obj);
                return;
            case 5:
                boolean debug = android.support.v4.media.l_2.b;
                android.support.v4.media.i connection = (android.support.v4.media.i) obj;
                if (debug) {
                    Objects.toString((ComponentName) this.target);
                    Objects.toString(connection.a.h);
                    connection.a.g();
                }
                // Only when the connection check passes are the browser's two references cleared,
                // the handler's weak reference replaced with an empty one, and the state field set
                // before c.k() runs.
                if (connection.a()) {
                    android.support.v4.media.j_2 browser = connection.a;
                    browser.i = null;
                    browser.j = null;
                    android.support.v4.media.a_2 handler = browser.e;
                    handler.getClass();
                    handler.b = new WeakReference<>(null);
                    browser.g = 4;
                    browser.c.k();
                    return;
                }
                return;
            case 6:
                ((androidx.core.app.g_2) this.target).a = obj;
                return;
            case 7:
                ((Application) this.target).unregisterActivityLifecycleCallbacks((androidx.core.app.g_2) obj);
                return;
            case 8:
                Object receiver = this.target;
                try {
                    // The three-argument method, which takes a reason string, is used when
                    // available. Otherwise the two-argument method e is invoked with the same
                    // receiver, token and false flag.
                    Method method = androidx.core.app.h_2.d;
                    if (method != null) {
                        method.invoke(receiver, new Object[]{obj, Boolean.FALSE, "AppCompat recreation"});
                        return;
                    } else {
                        androidx.core.app.h_2.e.invoke(receiver, new Object[]{obj, Boolean.FALSE});
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a RuntimeException of exactly that class whose message starts with
                    // "Unable to stop" is rethrown. Subclasses and other messages are swallowed,
                    // and any other Throwable, reflection failures included, is logged.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    return;
                }
            case 9:
                ((g4.j_2) obj).g((g4.y_2) this.target);
                return;
            case 10:
                ((g4.j_2) this.target).g((h4.d_2) obj);
                return;
            case 11:
                int i3 = 0;
                l4.i queue;
                g4.y_2 dispatcher;
                // Runs queued tasks; after 16 in a row it checks the dispatcher on each further task.
                while (true) {
                    try {
                        ((Runnable) this.target).run();
                    } catch (Throwable e2) {
                        g4.D_2.o(N3.k_2.b, e2);
                    }
                    queue = (l4.i) obj;
                    // O() yields the next queued task, and a null ends the drain with nothing
                    // rescheduled.
                    Runnable next = queue.O();
                    if (next == null) {
                        return;
                    }
                    // The target is replaced before any yield check, so if this runnable is handed
                    // back below, its next run starts with the task just fetched.
                    this.target = next;
                    if (++i3 < 16) {
                        continue;
                    }
                    dispatcher = queue.n;
                    if (dispatcher.N()) {
                        break;
                    }
                }
                // When N() reports true, this runnable and the queue go back to the dispatcher
                // through L, and the rest of the queue runs in a later dispatch rather than in
                // this loop.
                dispatcher.L(queue, this);
                return;
            default:
                androidx.fragment.app.o0_2 result = (androidx.fragment.app.o0_2) obj;
                w1.f_2 listState = (w1.f_2) result.q;
                // The result is applied only when its m matches the state's g. A result whose m
                // differs is ignored and nothing is notified.
                if (listState.g == result.m) {
                    // The new list is stored in e, and f gets a read-only view of that same list
                    // for outside readers.
                    listState.f = Collections.unmodifiableList(listState.e = result.o);
                    ((w1.q_2) this.target).a((w1.b_2) listState.a);
                    Iterator it = listState.d.iterator();
                    if (it.hasNext()) {
                        A1.b_2.x(it.next());
                        throw null;
                    }
                    // The optional completion runnable in p runs only after the target has been
                    // notified with the new state.
                    Runnable runnable2 = (Runnable) result.p;
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
                return;
        }
    }
}
