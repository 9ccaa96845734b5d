/*
 * Holds the trie built by ChineseDictionaryLoader.DICTIONARY, loaded once on first read.
 */
package app.content;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ChineseDictionaryHolder {
    public static final Lazy dictionary =
            LazyKt.lazy(ChineseDictionaryLoader.DICTIONARY);
}
