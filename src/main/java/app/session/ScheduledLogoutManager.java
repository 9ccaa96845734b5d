package app.session;

import K3.l_2;
import K3.n_2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import f4.p_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.di.LogoutHandler;
import app.logout.LogoutDecision;
import app.logout.LogoutSchedule;
import app.model.AccountStore;

/**
 * Keeps one logout deadline per account in preferences. It clears the login once that deadline has
 * passed and can post a re-check for later.
 */
public final class ScheduledLogoutManager {
    public boolean scheduled;
    public final AccountStore store;
    public final W3.a_2 logoutListener;
    public final Handler handler;
    public final LogoutRunnable scheduledRunnable;

    public ScheduledLogoutManager(final AccountStore store, final LogoutHandler callback) {
        X3.h_2.e(store, "store");
        this.store = store;
        this.logoutListener = callback;
        this.handler = new Handler(Looper.getMainLooper());
        this.scheduledRunnable = new LogoutRunnable(this, 0);
    }

    public final void scheduleLogout() {
        // Must run on the main looper, which the handler also posts to. Any other thread gets an
        // IllegalStateException.
        if (!X3.h_2.a(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Check failed.".toString());
        }
        // Drops any pending re-check, so at most one stays queued.
        this.handler.removeCallbacks(this.scheduledRunnable);
        String accountId = this.store.getAccountId();
        if (accountId == null || p_2.l0(accountId)) {
            accountId = null;
        }
        String accountHash;
        if (this.store.hasAccountIdentity() && accountId != null) {
            // SHA-256 over these four identity fields with "|" ties the stored schedule to one
            // account.
            String[] stringArray = new String[]{this.store.getUserId(), this.store.getUsername(), this.store.getDeviceId(), accountId};
            String joined = l_2.F(n_2.j(stringArray), "|", null, null, null, 62);
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException exception) {
                throw rethrow(exception);
            }
            byte[] bytes = joined.getBytes(f4.a_2.a);
            X3.h_2.d(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            X3.h_2.d(digest, "digest(...)");
            accountHash = K3.j_2.a0(digest, FunctionAdapter.hexFormatterAlt);
        } else {
            // With no identity the hash is null without a warning. The warning is only for an
            // identity that has no account id.
            if (this.store.hasAccountIdentity()) {
                Log.w("ScheduledLogout", "Cannot schedule logout without an account identity");
            }
            accountHash = null;
        }
        SharedPreferences sharedPreferences = this.store.prefs;
        String storedAccount = sharedPreferences.getString("scheduled_logout_account", null);
        LogoutSchedule storedSchedule;
        if (storedAccount == null) {
            storedSchedule = null;
        } else {
            long deadline = sharedPreferences.getLong("scheduled_logout_deadline_ms", 0L);
            storedSchedule = new LogoutSchedule(deadline, storedAccount);
        }
        long now = System.currentTimeMillis();
        W3.l_2 transform = RemoteConfig.stringTransform;
        Object object = ((ConfigSnapshot)RemoteConfig.configHolder.get()).values.opt("logout");
        Long configured;
        long logoutSeconds;
        if (object != null && (configured = RemoteConfig.toLong(object)) != null) {
            logoutSeconds = configured;
        } else {
            logoutSeconds = 0L;
        }
        // A stored schedule only counts while it belongs to the current account.
        LogoutSchedule current = storedSchedule != null && (accountHash == null || X3.h_2.a(storedSchedule.account, accountHash)) ? storedSchedule : null;
        LogoutDecision decision;
        if (current != null) {
            // An expired deadline triggers logout only when the stored account matches the current
            // hash. With a null hash, the expired schedule is just cleared.
            if (now >= current.deadlineMs) {
                decision = new LogoutDecision(null, X3.h_2.a(accountHash, current.account));
            } else {
                decision = new LogoutDecision(current, false);
            }
        } else if (accountHash != null && logoutSeconds > 0L && logoutSeconds <= (Long.MAX_VALUE - now) / 1000L) {
            decision = new LogoutDecision(new LogoutSchedule(logoutSeconds * 1000L + now, accountHash), false);
        } else {
            decision = new LogoutDecision(null, false);
        }
        // Writes only on a changed schedule or a due logout. A failed commit throws before the
        // logout listener can run.
        if (!X3.h_2.a(decision.schedule, storedSchedule) || decision.logoutNow) {
            AccountStore accountStore = this.store;
            synchronized (accountStore) {
                SharedPreferences.Editor editor = accountStore.prefs.edit();
                LogoutSchedule schedule = decision.schedule;
                if (schedule == null) {
                    editor.remove("scheduled_logout_account").remove("scheduled_logout_deadline_ms");
                } else {
                    editor.putString("scheduled_logout_account", schedule.account).putLong("scheduled_logout_deadline_ms", schedule.deadlineMs);
                }
                if (decision.logoutNow) {
                    // Token and username are removed in the same commit as the schedule update.
                    editor.remove("token").remove("username").putBoolean("logged_out_by_user", true);
                }
                if (!editor.commit()) {
                    throw new IllegalStateException("Failed to persist scheduled logout state".toString());
                }
            }
        }
        if (decision.logoutNow) {
            this.logoutListener.b();
            return;
        }
        LogoutSchedule schedule = decision.schedule;
        // A re-check is posted only while scheduled is true and a deadline still exists.
        if (this.scheduled && schedule != null) {
            this.handler.postDelayed(this.scheduledRunnable, X3.h_2.l(schedule.deadlineMs - now, 1L, 1000L));
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
