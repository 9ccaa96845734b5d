/*
 * Watches a password field for a locked live category. After each edit it tries to verify the
 * entered password and open the channel through LiveFragment. The constructor captures everything
 * the verification needs; only afterTextChanged acts, and the other two callbacks are empty.
 */
package app.playback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dralera.client.ui.live.LiveFragment;

import java.util.ArrayList;
import java.util.List;

public final class InlinePasswordWatcher implements TextWatcher {
    public final boolean enabled;
    public final String categoryKey;
    public final LiveFragment fragment;
    public final View container;
    public final String password;
    public final EditText editText;
    public final List chips;
    public final String channelName;

    public InlinePasswordWatcher(boolean enabled, String categoryKey, LiveFragment fragment, View container, String password, EditText editText, ArrayList chips, String channelName) {
        this.enabled = enabled;
        this.categoryKey = categoryKey;
        this.fragment = fragment;
        this.container = container;
        this.password = password;
        this.editText = editText;
        this.chips = chips;
        this.channelName = channelName;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A watcher built with enabled false stays attached but ignores every edit.
        if (!enabled) return;
        String key = categoryKey;
        LiveFragment liveFragment = fragment;
        View view = container;
        // Verifies only when there is a category key, that category is not already the fragment's
        // unlocked one, and the container is VISIBLE (0). Once the category is unlocked or the
        // container is hidden, further typing triggers nothing.
        if (key != null && !kotlin.jvm.internal.Intrinsics.areEqual(liveFragment.unlockedCategoryKey, key) && view.getVisibility() == 0) {
            LiveFragment.rebuildChips$lambda$29$verifyInlinePasswordAndOpen(password, liveFragment,key,editText, chips, channelName);
        }
    }
}
