/*
 * Masks a character sequence by showing '*' for every position. Its length is read from source on
 * each call, so the mask follows later changes to a mutable source.
 */
package app.listener;

public final class MaskedCharSequence
implements CharSequence {
    public final CharSequence source;

    public MaskedCharSequence(CharSequence source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    @Override
    public final char charAt(int index) {
        // Out-of-range indexes throw IllegalArgumentException, not IndexOutOfBoundsException.
        if (index >= 0 && index < this.source.length()) {
            return '*';
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    @Override
    public final int length() {
        return this.source.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        // Returns a new string of stars with length end - start. For a source "abc",
        // subSequence(1, 3) gives "**".
        if (start >= 0 && end <= this.source.length() && start <= end) {
            return kotlin.text.StringsKt.repeat("*", end - start);
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    @Override
    public final String toString() {
        return kotlin.text.StringsKt.repeat("*", this.source.length());
    }
}
