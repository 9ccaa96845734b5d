/*
 * Applies a choice from the login screen's environment spinner. The selected position is written
 * to preferences under env_index, and a preset with any non-blank field is copied into the address
 * input and saved as the environment. A shared BooleanRef lets the owner skip one selection event,
 * and the flag is cleared when it is used up.
 */
package app.auth.tasks;

import android.view.View;
import android.widget.AdapterView;

import com.dralera.client.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.model.PresetEnvironment;
import app.api.model.SessionStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.text.StringsKt;

public final class LoginSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LoginActivity activity;
    public final BooleanRef skipNextSelection;
    public final List environments;

    public LoginSpinnerListener(LoginActivity loginActivity, BooleanRef booleanRef, ArrayList list) {
        this.activity = loginActivity;
        this.skipNextSelection = booleanRef;
        this.environments = list;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        LoginActivity loginActivity = this.activity;
        SessionStore accountStore = loginActivity.store;
        if (accountStore != null) {
            // The index is saved before the skip check, so even a skipped selection is remembered.
            accountStore.prefs.edit().putInt("env_index", i).apply();
            BooleanRef skipNext = this.skipNextSelection;
            if (skipNext.element) {
                skipNext.element = false;
                return;
            }
            // The position indexes the environments list directly, so the list must match the
            // spinner's items; a position out of range throws. A preset whose three fields are all
            // blank only updates the stored index.
            PresetEnvironment presetEnvironment = (PresetEnvironment) this.environments.get(i);
            if (!StringsKt.isBlank(presetEnvironment.backendUrl) || !StringsKt.isBlank(presetEnvironment.tenantSlug) || !StringsKt.isBlank(presetEnvironment.appApiKey)) {
                // A preset fills the manual address field and becomes the environment (which
                // signs out the stored session).
                loginActivity.b.backendUrlInput.setText(presetEnvironment.backendUrl);
                accountStore.saveEnvironment(presetEnvironment, "");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
