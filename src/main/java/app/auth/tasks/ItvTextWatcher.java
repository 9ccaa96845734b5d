/*
 * Watches three ItvLoginActivity text fields and updates the view binding after each edit, with
 * the kind fixed at construction choosing the field: 0 toggles an empty-field hint, 1 toggles the
 * saved-code hint, and any other value switches the input field's gravity. Only afterTextChanged
 * acts, because the before and during callbacks route by kind to empty methods. Each branch reads
 * the activity's binding and throws an uninitialized-property exception if it has not been
 * assigned, so the watcher must not fire before the binding is set.
 */
package app.auth.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.client.ui.login.ItvLoginActivity;

import app.session.RemoteConfig;
import databinding.ItvLoginBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ItvTextWatcher implements TextWatcher {
    public final int kind;
    public final ItvLoginActivity $tmp0;

    public ItvTextWatcher(ItvLoginActivity itvLoginActivity, int i) {
        this.kind = i;
        this.$tmp0 = itvLoginActivity;
    }

    private final void beforeHintInputChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeCodeChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeAlignedInputChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onHintInputChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onCodeChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onAlignedInputChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int visibility;
        boolean showHint;
        String str;
        int kind = this.kind;
        ItvLoginActivity itvLoginActivity = this.$tmp0;
        // Default visibility for the saved-code hint, replaced by 0 only when the hint should
        // show; only branch 1 uses it.
        int codeHintVisibility = 8;
        switch (kind) {
            case 0:
                ItvLoginBinding binding = itvLoginActivity.binding;
                if (binding != null) {
                    // A null editable counts as empty, so the hint gets 0 (shown) for no text and
                    // 8 otherwise.
                    if (editable == null || editable.length() == 0) {
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }
                    binding.emptyHint.setVisibility(visibility);
                    return;
                }
                // Reached only when binding is unset; the throw null after it is never reached,
                // because this call always throws.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                if (editable != null) {
                    str = editable.toString();
                } else {
                    str = null;
                }
                // A null editable becomes an empty string, so the length and equals checks below
                // cannot throw.
                if (str == null) {
                    str = "";
                }
                // The stored code is read on every edit, so a newly saved code counts from the
                // next keystroke. Example: with stored code ABC, typing ABC gives 0 and typing ABD
                // gives 8.
                String storedCode = RemoteConfig.storedCode();
                ItvLoginBinding codeBinding = itvLoginActivity.binding;
                if (codeBinding != null) {
                    // Hint stays visible while the field is empty or still holds the stored code.
                    if (str.length() == 0 || (storedCode.length() > 0 && str.equals(storedCode))) {
                        showHint = true;
                    } else {
                        showHint = false;
                    }
                    if (showHint) {
                        codeHintVisibility = 0;
                    }
                    codeBinding.savedCodeHint.setVisibility(codeHintVisibility);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                ItvLoginBinding inputBinding = itvLoginActivity.binding;
                if (inputBinding != null) {
                    boolean hasText = true;
                    if (editable == null || editable.length() == 0) {
                        hasText = false;
                    }
                    // Gravity 8388627 is used when the field holds text, and 17 when it is empty
                    // or null.
                    inputBinding.inputField.setGravity(hasText ? 8388627 : 17);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }

    /**
     * Dispatch only: every target method is empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                beforeHintInputChanged(i, i2, i3, charSequence);
                return;
            case 1:
                beforeCodeChanged(i, i2, i3, charSequence);
                return;
            default:
                beforeAlignedInputChanged(i, i2, i3, charSequence);
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                onHintInputChanged(i, i2, i3, charSequence);
                return;
            case 1:
                onCodeChanged(i, i2, i3, charSequence);
                return;
            default:
                onAlignedInputChanged(i, i2, i3, charSequence);
                return;
        }
    }
}
