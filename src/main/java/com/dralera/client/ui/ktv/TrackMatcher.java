/*
 * Holds two keyword lists and a matcher that classify a track as original-vocal or instrumental
 * from the text of its label and language.
 */
package com.dralera.client.ui.ktv;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class TrackMatcher {
    public static final List ORIGINAL_KEYWORDS = ArraysKt.asList(
            new String[]{"\u539f\u5531", "\u539f\u66f2", "original", "vocal"});
    /**
     * Matching is by substring, so "inst" also hits "instrumental". A label such as "Off Vocal"
     * matches this list and also ORIGINAL_KEYWORDS, through "vocal".
     */
    public static final List INSTRUMENTAL_KEYWORDS = ArraysKt
            .asList(new String[]{"\u4f34\u594f", "\u4f34\u5531", "\u6d88\u97f3", "\u65e0\u4eba\u58f0",
                    "instrumental", "accompaniment", "karaoke", "off vocal", "offvocal", "off-vocal", "minus one",
                    "minusone", "inst"});

    // True if the track's label or language contains any of the keywords
    public static boolean matchesAny(final TrackInfo trackInfo, final List list) {
        String label = trackInfo.label;
        final String language = trackInfo.language;
        final StringBuilder sb = new StringBuilder();
        if (label == null) {
            label = "";
        }
        sb.append(label);
        sb.append(" ");
        sb.append(language != null ? language : "");
        // The text is "label language", lowercased with the root locale and with null parts as "".
        // Keywords must therefore be lowercase to match, and a keyword can match across the
        // joining space.
        final String text = sb.toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(text, "toLowerCase(...)");
        // An empty keyword list matches nothing.
        if (list instanceof Collection && list.isEmpty()) {
            return false;
        }
        final Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while (!StringsKt.contains(text, (String) iterator.next(), false));
        return true;
    }
}
