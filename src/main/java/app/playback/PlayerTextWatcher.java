/*
 * Watches text edits for PlayerActivity in one of two modes set by kind, and both act in
 * afterTextChanged. Kind 0 drops the status hint's styling once the text no longer equals
 * statusHintText. Any other kind submits the inline category password after each edit while the
 * password panel is visible.
 */
package app.playback;

import android.text.Editable;
import android.text.TextWatcher;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerTextWatcher implements TextWatcher {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerTextWatcher(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onTextEditedA(int start, int before, int count, CharSequence s) {
    }

    private final void onTextEditedB(int start, int before, int count, CharSequence s) {
    }

    private final void onTextEditedC(int start, int before, int count, CharSequence s) {
    }

    private final void onTextEditedD(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                // A null statusHintText means there is nothing to restore, so the edit is ignored.
                String statusHintText = playerActivity.statusHintText;
                if (statusHintText == null) {
                    return;
                }
                String current = s != null ? s.toString() : null;
                // Text equal to the hint keeps its styling. Any other text, including null, clears
                // statusHintText and restores the default size and color, so this runs once per
                // hint.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(current, statusHintText)) {
                    playerActivity.statusHintText = null;
                    PlayerScreenBinding binding = playerActivity.b;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    float textSize = playerActivity.statusDefaultTextSizePx;
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value in
                    // statusDefaultTextSizePx.
                    binding.statusText.setTextSize(0, textSize);
                    PlayerScreenBinding binding1 = playerActivity.b;
                    if (binding1 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    int color = playerActivity.statusDefaultTextColor;
                    binding1.statusText.setTextColor(color);
                    return;
                }
                break;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                PlayerScreenBinding binding = playerActivity.b;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                int visibility = binding.inlinePasswordPanel.getVisibility();
                // 0 is View.VISIBLE. Because afterTextChanged runs after every edit, each
                // keystroke while the panel is visible calls submitInlineCategoryPassword.
                if (visibility == 0) {
                    playerActivity.submitInlineCategoryPassword();
                }
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int kind = this.kind;
    }
}
