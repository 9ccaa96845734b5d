/*
 * Reacts to edits in six LoginActivity fields, with the kind fixed at construction selecting the
 * field: 0 email, 1 primary input, 2 referral code, 3 trial email, 4 trial code, and any other
 * value the trial code draft. Only afterTextChanged does work, because the before and during
 * callbacks route to empty methods. Most kinds end by refreshing the primary action label from the
 * current inputs. The trial kinds also keep the sent-code state on the activity and in the session
 * store in step.
 */
package app.auth.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.client.ui.login.LoginActivity;

import app.api.model.SessionStore;
import app.player.LoginViewBinding;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginTextWatcher implements TextWatcher {
    /**
     * Fixed per instance; all values above 4 share the draft-only branch.
     */
    public final int kind;
    public final LoginActivity $tmp0;

    public LoginTextWatcher(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.$tmp0 = loginActivity;
    }

    /**
     * Empty hooks for the before and during callbacks; each kind reaches one of them and nothing
     * happens.
     */
    private final void beforeEmailChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforePrimaryInputChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeReferralChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeTrialEmailChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeTrialCodeChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeTrialCodeDraftChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onEmailChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPrimaryInputChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onReferralChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTrialEmailChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTrialCodeChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTrialCodeDraftChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str;
        int i = this.kind;
        LoginActivity loginActivity = this.$tmp0;
        switch (i) {
            case 0:
                if (loginActivity.emailCodeSent) {
                    // A code sent to the address before the edit no longer counts.
                    loginActivity.emailCodeSent = false;
                }
                // The label is refreshed whether or not the flag changed.
                loginActivity.updatePrimaryActionLabel();
                return;
            case 1:
                loginActivity.updatePrimaryActionLabel();
                return;
            case 2:
                // referralTextAdjusting guards against re-entry: setText below fires this watcher
                // again, and the nested call returns at once while the flag is set.
                if (!loginActivity.referralTextAdjusting) {
                    if (editable != null) {
                        str = editable.toString();
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        str = "";
                    }
                    // Only text that normalization would change is rewritten, so already-normal
                    // text does not loop; normalizeReferralCode runs twice when a change is
                    // needed.
                    if (!str.equals(loginActivity.normalizeReferralCode(str))) {
                        loginActivity.referralTextAdjusting = true;
                        String normalized = loginActivity.normalizeReferralCode(str);
                        loginActivity.b.referralInput.setText(normalized);
                        // The cursor is placed after the last character of the rewritten text.
                        loginActivity.b.referralInput.setSelection(normalized.length());
                        loginActivity.referralTextAdjusting = false;
                    }
                }
                return;
            case 3:
                // Work is needed only when a code was sent. The address is read from the trial
                // email input and trimmed, so adding surrounding spaces to the target address does
                // not reset it.
                if (loginActivity.trialEmailCodeSent) {
                    String email = StringsKt.trim((CharSequence) loginActivity.getTrialEmailInput().getText().toString()).toString();
                    // Any other address makes the sent code invalid. The activity's flag and
                    // target are cleared, the stored pending flag and timestamp are zeroed, the
                    // expiry runnable is cancelled, and the code input is hidden (8) and emptied.
                    // Both store reads need the store to be set, otherwise an
                    // uninitialized-property exception is thrown after the in-memory flags have
                    // already been cleared.
                    if (!Intrinsics.areEqual(email, loginActivity.trialEmailCodeTarget)) {
                        loginActivity.trialEmailCodeSent = false;
                        loginActivity.trialEmailCodeTarget = "";
                        SessionStore accountStore = loginActivity.store;
                        if (accountStore != null) {
                            accountStore.setPendingTrialEmailCodeSent(false);
                            SessionStore accountStore2 = loginActivity.store;
                            if (accountStore2 != null) {
                                accountStore2.setPendingTrialEmailCodeSentAtMs(0L);
                                // Removing the callback from noticeHandler means the queued expiry
                                // task for the old code will not run.
                                loginActivity.noticeHandler.removeCallbacks(loginActivity.trialEmailCodeExpiryRunnable);
                                loginActivity.getTrialEmailCodeInput().setVisibility(8);
                                loginActivity.getTrialEmailCodeInput().setText("");
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                    }
                }
                // Runs on every edit, including edits that keep the sent code.
                loginActivity.updatePrimaryActionLabel();
                return;
            case 4:
                // A null editable is stored as an empty draft.
                if (editable != null) {
                    str = editable.toString();
                } else {
                    str = null;
                }
                if (str == null) {
                    str = "";
                }
                // Kind 4 also refreshes the label, while the draft-only default kind below only
                // stores the text.
                loginActivity.trialEmailCodeDraft = str;
                loginActivity.updatePrimaryActionLabel();
                return;
            default:
                if (editable != null) {
                    str = editable.toString();
                } else {
                    str = null;
                }
                if (str == null) {
                    str = "";
                }
                loginActivity.trialEmailCodeDraft = str;
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                beforeEmailChanged(i, i2, i3, charSequence);
                return;
            case 1:
                beforePrimaryInputChanged(i, i2, i3, charSequence);
                return;
            case 2:
                beforeReferralChanged(i, i2, i3, charSequence);
                return;
            case 3:
                beforeTrialEmailChanged(i, i2, i3, charSequence);
                return;
            case 4:
                beforeTrialCodeChanged(i, i2, i3, charSequence);
                return;
            default:
                beforeTrialCodeDraftChanged(i, i2, i3, charSequence);
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                onEmailChanged(i, i2, i3, charSequence);
                return;
            case 1:
                onPrimaryInputChanged(i, i2, i3, charSequence);
                return;
            case 2:
                onReferralChanged(i, i2, i3, charSequence);
                return;
            case 3:
                onTrialEmailChanged(i, i2, i3, charSequence);
                return;
            case 4:
                onTrialCodeChanged(i, i2, i3, charSequence);
                return;
            default:
                onTrialCodeDraftChanged(i, i2, i3, charSequence);
                return;
        }
    }
}
