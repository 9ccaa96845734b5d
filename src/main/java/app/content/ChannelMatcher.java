/*
 * Resolves free-text input to one Channel from a list. normalizeName brings both the query and
 * each channel's four name fields into a common form through dictionary substitution, lowercasing,
 * punctuation and prefix or suffix removal, and numeral rewriting. findChannel then tries, in
 * order, a channel number, an exact normalized name, a containment match guarded by any cctv
 * number, and finally a one-character difference after stripQuality has removed a trailing quality
 * tag. The first stage that finds something wins, and the first three keep list order so earlier
 * channels win ties; the last gives up when more than one channel qualifies.
 */
package app.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.model.Channel;

public final class ChannelMatcher {
    /**
     * findChannel, normalizeName and stripQuality are static, so this instance carries no state
     * they read.
     */
    public static final ChannelMatcher INSTANCE = new ChannelMatcher();

    /**
     * Example: "CCTV - 5" has no dictionary match, lowercases to "cctv - 5", loses its spaces to
     * give "cctv-5" and then its dash, returning "cctv5". Dictionary substitution runs on the
     * original case, and every later pattern runs after lowercasing and whitespace removal, so
     * those patterns can assume lower case and no spaces.
     */
    public static String normalizeName(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "value");
        StringBuilder sb = new StringBuilder(str.length());
        // The trie root is read from ChineseDictionaryHolder on each call; each node's children
        // map is keyed by one character, and a non-null pinyin marks the end of an entry.
        TrieNode trie = (TrieNode) ChineseDictionaryHolder.dictionary.getValue();
        int i = 0;
        // Replace the longest dictionary entry found at each position
        while (i < str.length()) {
            // lastMatch starts at i, so when no node on the path has a value the else branch below
            // copies just one character and moves on by one.
            TrieNode node = trie;
            String pinyin = null;
            int lastMatch = i;
            int j = i;
            // Keeps descending while a child exists, updating pinyin and lastMatch at every node
            // that has a value; with entries of one and two characters starting here, the deeper
            // one is what remains in pinyin.
            while (j < str.length()) {
                node = (TrieNode) node.children.get(Character.valueOf(str.charAt(j)));
                if (node == null) {
                    break;
                }
                j++;
                String currentPinyin = node.pinyin;
                if (currentPinyin != null) {
                    pinyin = currentPinyin;
                    lastMatch = j;
                }
            }
            if (pinyin != null) {
                sb.append(pinyin);
                i = lastMatch;
            } else {
                sb.append(str.charAt(i));
                i++;
            }
        }
        String collapsed = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collapsed, "toString(...)");
        Locale root = Locale.ROOT;
        String lowered = collapsed.toLowerCase(root);
        // The patterns are compiled on every call; this one deletes the listed punctuation marks
        // and any whitespace anywhere in the string.
        Pattern regex = Pattern.compile("[\uff0c\u3002\uff01\uff1f\u3001,.!?\\s]");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(regex, "compile(...)");
        String trimmed = regex.matcher(lowered).replaceAll("");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trimmed, "replaceAll(...)");
        // Runs after whitespace removal, so only the listed dash and underscore characters can sit
        // between cctv and the digit: "cctv_13" and "cctv--13" both become "cctv13", and the
        // lookahead keeps the digit itself.
        Pattern regex2 = Pattern.compile("cctv[-_\uff0d\u2013\u2014]+(?=\\d)");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(regex2, "compile(...)");
        String stripped = regex2.matcher(trimmed).replaceAll("cctv");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stripped, "replaceAll(...)");
        // Applies only at the start, and because the group repeats with +, several of the listed
        // leading phrases back to back are dropped together.
        Pattern regex3 = Pattern.compile("^(?:(?:\u6211\u8981\u770b|\u6253\u5f00|\u64ad\u653e|\u5207\u6362\u5230|\u5207\u6362))+");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(regex3, "compile(...)");
        String trimmed2 = regex3.matcher(stripped).replaceAll("");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trimmed2, "replaceAll(...)");
        // removeSuffix drops one occurrence of the fixed suffix, and only when the string ends
        // with it.
        String stripped2 = kotlin.text.StringsKt.removeSuffix(trimmed2, "\u76f4\u64ad");
        // A leading character from this two-character class becomes the digit 1 when the fixed
        // word follows; the lookahead leaves that word in place.
        Pattern regex4 = Pattern.compile("^[\u4e00\u58f9](?=\u7535\u89c6)");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(regex4, "compile(...)");
        String replaced = regex4.matcher(stripped2).replaceAll("1");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(replaced, "replaceAll(...)");
        // A single numeral right before one of the two end suffixes is rewritten through
        // NumeralReplacement; the lookbehind skips a numeral preceded by any character in its
        // class, so a numeral inside a longer run of numerals is kept.
        return new kotlin.text.Regex("(?<![\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u96f6\u3007])[\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d](?=\u53f0$|\u9891\u9053$)")
                .replace(replaced, NumeralReplacement.INSTANCE);
    }

    /**
     * Returns null for a query that normalizes to blank and when no stage matches. Every channel
     * name is normalized again on each call, so the cost grows with the number of channels times
     * their name fields.
     */
    public static Channel findChannel(String query, ArrayList channels) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "text");
        String normalized = normalizeName(query);
        boolean blank = kotlin.text.StringsKt.isBlank(normalized);
        kotlin.text.MatchResult match = null;
        if (blank) {
            return null;
        }
        // Accepts one to three digits with an optional leading character and an optional suffix:
        // "005" yields 5 through toIntOrNull, while "0" gives 0, which the check below turns into
        // null.
        Pattern pattern = Pattern.compile("^(?:\u7b2c)?(\\d{1,3})(?:\u53f0|\u9891\u9053)?$");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Matcher m = pattern.matcher(normalized);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(m, "matcher(...)");
        if (m.matches()) {
            // The Java Matcher only tests the string; a Kotlin Regex with the same pattern then
            // matches again to expose the group values.
            match = new kotlin.text.Regex(pattern.pattern()).matchEntire(normalized);
        }
        // Channel number given as digits or as a single Chinese numeral
        Number number;
        resolve: {
            if (match != null) {
                String digits = (String) match.getGroupValues().get(1);
                if (digits != null) {
                    Number parsed = kotlin.text.StringsKt.toIntOrNull(digits);
                    if (parsed != null) {
                        // Zero falls through to the numeral pattern, which cannot match digits, so
                        // number ends up null and the search moves on to names.
                        if (parsed.intValue() <= 0) {
                            parsed = null;
                        }
                        if (parsed != null) {
                            number = parsed.intValue();
                            break resolve;
                        }
                    }
                }
            }
            Map numerals = kotlin.collections.MapsKt.mapOf(new kotlin.Pair('\u4e00', 1), new kotlin.Pair('\u4e8c', 2), new kotlin.Pair('\u4e09', 3), new kotlin.Pair('\u56db', 4), new kotlin.Pair('\u4e94', 5), new kotlin.Pair('\u516d', 6), new kotlin.Pair('\u4e03', 7), new kotlin.Pair('\u516b', 8), new kotlin.Pair('\u4e5d', 9), new kotlin.Pair('\u5341', 10));
            // Unlike the digit pattern, a suffix is required here: one numeral from the map above,
            // optionally preceded by the leading character, must be followed by one of the two
            // suffixes and nothing else.
            Pattern numeralPattern = Pattern.compile("^\u7b2c?([\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341])(?:\u53f0|\u9891\u9053)$");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(numeralPattern, "compile(...)");
            Matcher m2 = numeralPattern.matcher(normalized);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(m2, "matcher(...)");
            kotlin.text.MatchResult numeralMatch = !m2.matches() ? null : new kotlin.text.Regex(numeralPattern.pattern()).matchEntire(normalized);
            if (numeralMatch == null) {
                number = null;
            } else {
                CharSequence numeral = (CharSequence) numeralMatch.getGroupValues().get(1);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(numeral, "<this>");
                // The capture is a single character from the class, so this check does not fire
                // after a successful match.
                if (numeral.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                number = (Integer) numerals.get(numeral.charAt(0));
            }
        }
        if (number != null) {
            int digit = number.intValue();
            // The first channel in list order whose channelNo equals the number is returned; a
            // null channelNo never matches, and when none matches the search goes on by name
            // instead of returning null.
            Iterator it = channels.iterator();
            Object next;
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                Integer n = ((Channel) next).channelNo;
                if (n != null && n.intValue() == digit) {
                    break;
                }
            }
            Channel countMatch = (Channel) next;
            if (countMatch != null) {
                return countMatch;
            }
        }
        // Pairs each channel with its names from name, nameSimplifiedChinese,
        // nameTraditionalChinese and nameEnglish: nulls dropped, each normalized, blanks removed
        // and duplicates collapsed in first-seen order.
        ArrayList aliasEntries = new ArrayList(channels.size());
        Iterator it2 = channels.iterator();
        while (it2.hasNext()) {
            Channel ch = (Channel) it2.next();
            List rawNames = kotlin.collections.ArraysKt.filterNotNull(new String[]{ch.name, ch.nameSimplifiedChinese, ch.nameTraditionalChinese, ch.nameEnglish});
            Iterator aliasIterator = rawNames.iterator();
            ArrayList normalizedNames = new ArrayList(rawNames.size());
            while (aliasIterator.hasNext()) {
                normalizedNames.add(normalizeName((String) aliasIterator.next()));
            }
            ArrayList nonBlankAliases = new ArrayList();
            for (Object alias : normalizedNames) {
                if (!kotlin.text.StringsKt.isBlank((String) alias)) {
                    nonBlankAliases.add(alias);
                }
            }
            aliasEntries.add(new kotlin.Pair(ch, kotlin.collections.CollectionsKt.distinct(nonBlankAliases)));
        }
        // The normalized query is compared whole against each alias list; the first channel in
        // list order that contains it wins.
        Iterator it7 = aliasEntries.iterator();
        Object exactNext;
        while (true) {
            if (!it7.hasNext()) {
                exactNext = null;
                break;
            }
            exactNext = it7.next();
            if (((List) ((kotlin.Pair) exactNext).getSecond()).contains(normalized)) {
                break;
            }
        }
        kotlin.Pair exactAliasMatch = (kotlin.Pair) exactNext;
        if (exactAliasMatch != null) {
            return (Channel) exactAliasMatch.getFirst();
        }
        // Substring match; a CCTV number in the query must equal the alias's
        kotlin.text.MatchResult find = new kotlin.text.Regex("cctv(\\d{1,2})(?!\\d)").find(normalized, 0);
        String queryCctvNumber = find != null ? (String) find.getGroupValues().get(1) : null;
        Iterator it8 = aliasEntries.iterator();
        Object fuzzyNext;
        search:
        while (true) {
            if (!it8.hasNext()) {
                fuzzyNext = null;
                break;
            }
            fuzzyNext = it8.next();
            List aliases = (List) ((kotlin.Pair) fuzzyNext).getSecond();
            if (aliases instanceof Collection && aliases.isEmpty()) {
                continue;
            }
            Iterator it9 = aliases.iterator();
            while (it9.hasNext()) {
                String alias = (String) it9.next();
                kotlin.text.MatchResult find2 = new kotlin.text.Regex("cctv(\\d{1,2})(?!\\d)").find(alias, 0);
                String aliasCctvNumber = find2 != null ? (String) find2.getGroupValues().get(1) : null;
                // Example: query "cctv1" and alias "cctv13" pass the containment test but are
                // skipped because "1" differs from "13"; an alias with no cctv number is also
                // skipped when the query has one. With no cctv number in the query, containment in
                // either direction decides.
                if (queryCctvNumber != null && !queryCctvNumber.equals(aliasCctvNumber)
                        || !kotlin.text.StringsKt.contains(alias, normalized, false) && !kotlin.text.StringsKt.contains(normalized, alias, false)) {
                    continue;
                }
                break search;
            }
        }
        kotlin.Pair fuzzyIntersection = (kotlin.Pair) fuzzyNext;
        if (fuzzyIntersection != null) {
            return (Channel) fuzzyIntersection.getFirst();
        }
        // Trailing quality tags are removed before the last stage, and a query shorter than four
        // characters after that gets no approximate match.
        String strippedNormalized = stripQuality(normalized);
        if (strippedNormalized.length() < 4) {
            return null;
        }
        // Aliases of equal length that differ in exactly one CJK character
        ArrayList distanceMatches = new ArrayList();
        for (Object entry : aliasEntries) {
            List aliases2 = (List) ((kotlin.Pair) entry).getSecond();
            if (aliases2 instanceof Collection && aliases2.isEmpty()) {
                continue;
            }
            Iterator it12 = aliases2.iterator();
            aliasLoop:
            while (it12.hasNext()) {
                String alias2 = stripQuality((String) it12.next());
                if (strippedNormalized.length() != alias2.length()) {
                    continue;
                }
                int length = strippedNormalized.length();
                int distance = 0;
                // A differing position where either character lies outside U+3400 up to but not
                // including U+A000 rejects the alias at once, as does a second difference; strings
                // that are identical after stripping end with distance 0 and are not added.
                for (int position = 0; position < length; position++) {
                    if (strippedNormalized.charAt(position) != alias2.charAt(position)) {
                        char charAt = strippedNormalized.charAt(position);
                        if ('\u3400' > charAt || charAt >= '\ua000') {
                            continue aliasLoop;
                        }
                        char charAt2 = alias2.charAt(position);
                        if ('\u3400' > charAt2 || charAt2 >= '\ua000' || ++distance > 1) {
                            continue aliasLoop;
                        }
                    }
                }
                if (distance == 1) {
                    distanceMatches.add(entry);
                    // Stops at the first qualifying alias, so each channel entry is added at most
                    // once.
                    break;
                }
            }
        }
        ArrayList matchedChannels = new ArrayList(distanceMatches.size());
        for (Object distanceMatch : distanceMatches) {
            matchedChannels.add((Channel) ((kotlin.Pair) distanceMatch).getFirst());
        }
        // Channels are deduplicated by id, and a result comes back only if exactly one distinct id
        // remains; two different channels each one character away give null.
        HashSet seenChannelIds = new HashSet();
        ArrayList uniqueChannels = new ArrayList();
        for (Object candidate : matchedChannels) {
            if (seenChannelIds.add(((Channel) candidate).id)) {
                uniqueChannels.add(candidate);
            }
        }
        return (Channel) (uniqueChannels.size() == 1 ? uniqueChannels.get(0) : null);
    }

    /**
     * Removes one quality tag at the very end together with separators or brackets around it:
     * "cctv5hd" becomes "cctv5" and "abc(4k)" becomes "abc". Matching is case-sensitive, which
     * fits the lowercased output of normalizeName.
     */
    public static String stripQuality(String str) {
        Pattern regex = Pattern.compile("(?:[-_()\uff08\uff09]*?(?:uhd|fhd|hd|sd|4k|8k|\u9ad8\u6e05|\u8d85\u6e05)[()\uff08\uff09]*)$");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(regex, "compile(...)");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "input");
        String trimmed = regex.matcher(str).replaceAll("");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trimmed, "replaceAll(...)");
        return trimmed;
    }
}
