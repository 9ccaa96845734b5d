/*
 * Keeps a per-account logout deadline in SharedPreferences and enforces it on the main thread.
 * scheduleLogout hashes the current account identity, reads the stored schedule and the configured
 * "logout" period in seconds, and decides whether to keep, create, clear or expire the schedule.
 * It commits any change under the store's lock. Then it either invokes the logout listener or,
 * while scheduled is true, posts its runnable again as a tick of at most one second.
 */
package app.session;


import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.logout.LogoutDecision;
import app.logout.LogoutSchedule;
import app.api.model.SessionStore;
import app.config.RemoteConfig;

public final class ScheduledLogoutManager {
    /**
     * When true, each call posts the next polling tick. When false, a call evaluates the schedule
     * only once.
     */
    public boolean scheduled;
    public final SessionStore store;
    public final kotlin.jvm.functions.Function0 logoutListener;
    public final Handler handler;
    /**
     * A single runnable is shared, so removeCallbacks at the start of scheduleLogout cancels the
     * pending tick before a new one may be posted.
     */
    public final LogoutRunnable scheduledRunnable;

    public ScheduledLogoutManager(final SessionStore store, final kotlin.jvm.functions.Function0 callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        this.store = store;
        this.logoutListener = callback;
        // The handler is bound to the main looper, matching the thread check in scheduleLogout, so
        // every posted tick runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.scheduledRunnable = new LogoutRunnable(this, 0);
    }

    public final void scheduleLogout() {
        // Callers on any other thread get an IllegalStateException.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Check failed.".toString());
        }
        this.handler.removeCallbacks(this.scheduledRunnable);
        String accountId = this.store.getAccountId();
        if (accountId == null || kotlin.text.StringsKt.isBlank(accountId)) {
            accountId = null;
        }
        String accountHash;
        // The user id, username, device id and account id are joined with "|" in that order. The
        // result is hashed with SHA-256 into 64 lowercase hex characters that tie a schedule to
        // one account.
        if (this.store.hasAccountIdentity() && accountId != null) {
            String[] stringArray = new String[]{this.store.getUserId(), this.store.getUsername(), this.store.getDeviceId(), accountId};
            String joined = String.join("|", stringArray);
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException exception) {
                throw rethrow(exception);
            }
            byte[] bytes = joined.getBytes(kotlin.text.Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            accountHash = hex.toString();
        } else {
            // This warns only when the store reports an identity but the account id is missing or
            // blank.
            if (this.store.hasAccountIdentity()) {
                Log.w("ScheduledLogout", "Cannot schedule logout without an account identity");
            }
            accountHash = null;
        }
        SharedPreferences sharedPreferences = this.store.prefs;
        String storedAccount = sharedPreferences.getString("scheduled_logout_account", null);
        LogoutSchedule storedSchedule;
        // A missing account key means there is no stored schedule. The deadline is read only
        // alongside the key and defaults to 0.
        if (storedAccount == null) {
            storedSchedule = null;
        } else {
            long deadline = sharedPreferences.getLong("scheduled_logout_deadline_ms", 0L);
            storedSchedule = new LogoutSchedule(deadline, storedAccount);
        }
        long now = System.currentTimeMillis();
        Object object = RemoteConfig.snapshot.get().params.opt("logout");
        Long configured;
        long logoutSeconds;
        // A missing or non-numeric "logout" value gives 0, which prevents a new schedule from
        // being created.
        if (object != null && (configured = toLong(object)) != null) {
            logoutSeconds = configured;
        } else {
            logoutSeconds = 0L;
        }
        // A stored schedule only counts while it belongs to the current account.
        LogoutSchedule current = storedSchedule != null && (accountHash == null || kotlin.jvm.internal.Intrinsics.areEqual(storedSchedule.account, accountHash)) ? storedSchedule : null;
        // When there is no account hash, any stored schedule is kept, so an existing deadline
        // still applies.
        LogoutDecision decision;
        if (current != null) {
            // An expired deadline clears the schedule. It forces a logout only if the stored
            // account equals the current hash, so without a hash the schedule is just dropped.
            if (now >= current.deadlineMs) {
                decision = new LogoutDecision(null, kotlin.jvm.internal.Intrinsics.areEqual(accountHash, current.account));
            } else {
                decision = new LogoutDecision(current, false);
            }
        } else if (accountHash != null && logoutSeconds > 0L && logoutSeconds <= (Long.MAX_VALUE - now) / 1000L) {
            decision = new LogoutDecision(new LogoutSchedule(logoutSeconds * 1000L + now, accountHash), false);
        } else {
            decision = new LogoutDecision(null, false);
        }
        // A schedule that is kept is the same object read above, so a tick that keeps it writes
        // nothing.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(decision.schedule, storedSchedule) || decision.logoutNow) {
            SessionStore accountStore = this.store;
            // Locks the store so this edit and commit do not interleave with other code that locks
            // the same object.
            synchronized (accountStore) {
                SharedPreferences.Editor editor = accountStore.prefs.edit();
                LogoutSchedule schedule = decision.schedule;
                if (schedule == null) {
                    editor.remove("scheduled_logout_account").remove("scheduled_logout_deadline_ms");
                } else {
                    editor.putString("scheduled_logout_account", schedule.account).putLong("scheduled_logout_deadline_ms", schedule.deadlineMs);
                }
                if (decision.logoutNow) {
                    // A forced logout removes the token and username and sets logged_out_by_user
                    // in the same commit as the schedule change.
                    editor.remove("token").remove("username").putBoolean("logged_out_by_user", true);
                }
                // commit is synchronous. A failed write throws instead of going on with state the
                // preferences do not hold.
                if (!editor.commit()) {
                    throw new IllegalStateException("Failed to persist scheduled logout state".toString());
                }
            }
        }
        // The listener runs only after the state is committed, and no further tick is posted.
        if (decision.logoutNow) {
            this.logoutListener.invoke();
            return;
        }
        LogoutSchedule schedule = decision.schedule;
        if (this.scheduled && schedule != null) {
            // The delay is clamped to between 1 and 1000 ms. A deadline 5 s away gives 1000, and
            // one 300 ms away gives 300. Each tick reruns this method.
            this.handler.postDelayed(this.scheduledRunnable, kotlin.ranges.RangesKt.coerceIn(schedule.deadlineMs - now, 1L, 1000L));
        }
    }

    /** A number, or a string holding one, as a long; any other value gives null. */
    private static Long toLong(Object value) {
        // Floats are widened to double for the infinity and NaN test. Finite values truncate
        // toward zero.
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return Double.isInfinite(d) || Double.isNaN(d) ? null : Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value instanceof String ? kotlin.text.StringsKt.toLongOrNull((String) value) : null;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception escapes unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
