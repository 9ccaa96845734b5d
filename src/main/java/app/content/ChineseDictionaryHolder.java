package app.content;

public abstract class ChineseDictionaryHolder {
    /**
     * One shared trie built by ChineseDictionaryLoader.DICTIONARY, used by every caller of this
     * holder.
     */
    public static final J3.h_2 dictionary =
            new J3.h_2(ChineseDictionaryLoader.DICTIONARY);
}
