/*
 * Groups a key with the label, logo, password container and password input views of one entry, and
 * gives the group value-style equality. equals, hashCode and toString all cover all five fields,
 * so two instances match only when their keys are equal and their views compare equal.
 */
package app.playback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class LockedInlineViews {
    public final String key;
    public final TextView label;
    public final ImageView logo;
    public final View passwordContainer;
    public final EditText passwordInput;

    public LockedInlineViews(String key, TextView textView, ImageView imageView, View view, EditText editText) {
        // Only key is checked for null here, but hashCode still calls hashCode() on every view
        // field, so those fields are expected to be non-null as well.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.label = textView;
        this.logo = imageView;
        this.passwordContainer = view;
        this.passwordInput = editText;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockedInlineViews)) {
            return false;
        }
        LockedInlineViews lockedInlineViews = (LockedInlineViews) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.key, lockedInlineViews.key) && kotlin.jvm.internal.Intrinsics.areEqual(this.label, lockedInlineViews.label) && kotlin.jvm.internal.Intrinsics.areEqual(this.logo, lockedInlineViews.logo) && kotlin.jvm.internal.Intrinsics.areEqual(this.passwordContainer, lockedInlineViews.passwordContainer) && kotlin.jvm.internal.Intrinsics.areEqual(this.passwordInput, lockedInlineViews.passwordInput);
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes in declaration order with multiplier 31: hashes 1, 2, 3, 4, 5
        // give ((((1*31+2)*31+3)*31+4)*31+5) = 986115.
        return this.passwordInput.hashCode() + ((this.passwordContainer.hashCode() + ((this.logo.hashCode() + ((this.label.hashCode() + (this.key.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LockedInlineViews(key=" + this.key + ", label=" + this.label + ", logo=" + this.logo + ", passwordContainer=" + this.passwordContainer + ", passwordInput=" + this.passwordInput + ')';
    }
}
