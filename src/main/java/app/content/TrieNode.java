/*
 * Trie node with per-character children and the value for a key ending here.
 */
package app.content;

import java.util.HashMap;

public final class TrieNode {

    public final HashMap children = new HashMap();
    public String pinyin;
}
