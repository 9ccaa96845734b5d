/*
 * Builds a character trie from two bundled tab-separated resources when the lazy holder is first
 * read; the same class also serves as a constant-true function. Each non-blank line maps a key to
 * a value. The key's characters form a path from the root TrieNode, and the first space-separated
 * token of the value is stored on the last node. Files are read in list order, so a key found in
 * both keeps the second file's value, and a key repeated within one file keeps its last value.
 */
package app.content;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;

public final class ChineseDictionaryLoader extends Lambda implements Function0 {

    public static final ChineseDictionaryLoader DICTIONARY =
            new ChineseDictionaryLoader(0);
    public static final ChineseDictionaryLoader ALWAYS_TRUE =
            new ChineseDictionaryLoader(1);
    /**
     * Selects what invoke does: 0 builds the trie, and any other value returns Boolean.TRUE.
     */
    public final int kind;

    public ChineseDictionaryLoader(int i) {
        super(0);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                TrieNode trieNode = new TrieNode();
                for (String str :
                        (List<String>) CollectionsKt.listOf(new String[] {"TSCharacters.txt", "TSPhrases.txt"})) {
                    Lazy dictionary =
                            ChineseDictionaryHolder.dictionary;
                    InputStream resourceAsStream =
                            ChineseDictionaryHolder.class.getResourceAsStream("/opencc/" + str);
                    // A resource missing from the classpath aborts the whole load, and the
                    // exception reaches the caller that first reads dictionary.
                    if (resourceAsStream == null) {
                        throw new IllegalStateException(
                                ("Missing Chinese search dictionary: " + str)
                                        .toString());
                    }
                    InputStreamReader inputStreamReader = new InputStreamReader(resourceAsStream, Charsets.UTF_8);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    try {
                        Iterator it =
                                TextStreamsKt.lineSequence(bufferedReader).iterator();
                        while (it.hasNext()) {
                            // Text after '#' is a comment; entries are key<TAB>value
                            String line = (String) it.next();
                            String obj =
                                    kotlin.text.StringsKt.trim((CharSequence) 
                                                    kotlin.text.StringsKt.substringBefore(
                                                            line, '#', line))
                                            .toString();
                            // Lines left empty after cutting the '#' part and trimming are
                            // skipped, such as blank or comment-only lines.
                            if (obj.length() > 0) {
                                // Splitting with limit 2 keeps any further tabs inside the value:
                                // key ab, tab, c, tab, d gives key "ab" and a value of c, tab, d.
                                List split =
                                        kotlin.text.StringsKt.split(
                                                obj, new char[] {'\t'}, false, 2);
                                // A line with no tab, or with a blank value, is an error for the
                                // whole dictionary, not a skipped entry.
                                if (split.size() != 2
                                        || kotlin.text.StringsKt.isBlank(
                                                (CharSequence) split.get(1))) {
                                    throw new IllegalStateException(
                                            "Invalid Chinese search dictionary entry in " + str);
                                }
                                CharSequence charSequence = (CharSequence) split.get(0);
                                TrieNode trieNode2 = trieNode;
                                for (int i = 0; i < charSequence.length(); i++) {
                                    char charAt = charSequence.charAt(i);
                                    HashMap hashMap = trieNode2.children;
                                    Character valueOf = Character.valueOf(charAt);
                                    Object obj2 = hashMap.get(valueOf);
                                    // Shared prefixes reuse nodes: after keys "ab" and "ac", the
                                    // node for 'a' has two children.
                                    if (obj2 == null) {
                                        obj2 = new TrieNode();
                                        hashMap.put(valueOf, obj2);
                                    }
                                    trieNode2 = (TrieNode) obj2;
                                }
                                String value = (String) split.get(1);
                                // Only the text before the first space is kept: value "x y z"
                                // stores "x", and a value with no space is stored whole.
                                trieNode2.pinyin =
                                        kotlin.text.StringsKt.substringBefore(
                                                value, ' ', value);
                            }
                        }
                    } catch (Throwable th) {
                        // On any failure the reader is closed with the original exception attached
                        // before it propagates; on success it is closed right after its lines are
                        // read.
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(bufferedReader, th);
                        }
                    }
                    CloseableKt.closeFinally(bufferedReader, null);
                }
                return trieNode;
            default:
                return Boolean.TRUE;
        }
    }
}
