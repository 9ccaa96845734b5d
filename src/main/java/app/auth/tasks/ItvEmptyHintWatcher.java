package app.auth.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.client.ui.login.ItvLoginActivity;

/**
 * The ITV login's account field: its empty hint shows while the field is empty. Kind 0 of the
 * R8-merged ItvTextWatcher, moved out (that class stays out, see its line).
 */
public final class ItvEmptyHintWatcher implements TextWatcher {
    public final ItvLoginActivity activity;

    public ItvEmptyHintWatcher(ItvLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Null and empty text both count as empty, and either one shows the hint.
        activity.binding.emptyHint.setVisibility(editable == null || editable.length() == 0 ? 0 : 8);
    }
}
