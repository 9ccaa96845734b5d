/*
 * UiEvent carrying an Integer count that may be null, with value equality on that count.
 */
package com.dralera.client.ui.ktv;

public final class WordCount extends UiEvent
{
    public final Integer count;
    
    public WordCount(final Integer count) {
        this.count = count;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WordCount)) {
            return false;
        }
        final WordCount wordCount = (WordCount)o;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.count, wordCount.count);
    }
    
    @Override
    public final int hashCode() {
        final Integer count = this.count;
        int hashCode;
        // A null count hashes to 0, in step with equals, which treats two null counts as equal
        // through Intrinsics.areEqual.
        if (count == null) {
            hashCode = 0;
        }
        else {
            hashCode = count.hashCode();
        }
        return hashCode;
    }
    
    @Override
    public final String toString() {
        return "WordCount(count=" + this.count + ")";
    }
}
