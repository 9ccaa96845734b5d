/*
 * Rewrites an HLS playlist so that each segment URI, and each key or init-section URI, points at a
 * local file name, and records which remote URL maps to which name. buildLocalPlaylist walks the
 * lines and sends every URI through localSegmentName. That method resolves the URI against baseUrl
 * and assigns a name numbered by prefix, once per distinct resolved URL. mapMediaPlaylistName
 * numbers variant playlists in the same way. Callers pass in the maps and they persist across
 * calls, so the names depend on call order.
 */
package com.dralera.client.ui.ktv;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class HlsPlaylistRewriter {

    public static final Regex uriAttributePattern = new Regex("URI=\"([^\"]*)\"");

    public static final Regex bandwidthPattern = new Regex("BANDWIDTH=(\\d+)");

    /**
     * If URI parsing fails, the raw url is used as the key. The map's size is the next index, so
     * the first distinct URL gets m0.m3u8 and the next gets m1.m3u8. A URL seen before gets back
     * its stored name.
     */
    public static final String mapMediaPlaylistName(LinkedHashMap<String, String> linkedHashMap, String baseUrl, String url) {
        String normalized = url;
        try {
            normalized = new URI(baseUrl).resolve(url).toString();
        } catch (Exception e) {
        }
        String existing = linkedHashMap.get(normalized);
        if (existing == null) {
            String generated = "m" + linkedHashMap.size() + ".m3u8";
            linkedHashMap.put(normalized, generated);
            return generated;
        }
        return existing;
    }

    /**
     * Blank lines are dropped. Other comment lines pass through unchanged, and every remaining
     * line is a segment URI that gets a local name with a default .ts extension. The text is
     * joined with newlines plus a trailing newline. The media list holds each distinct file once,
     * in first-seen order.
     */
    public static SongGroup buildLocalPlaylist(String baseUrl, String prefix, List<String> lines) {
        List<String> result = new ArrayList<>();
        LinkedHashMap<String, KeyedName> mediaFiles = new LinkedHashMap<>();
        for (String line2 : lines) {
            if (!StringsKt.isBlank(line2)) {
                // Only KEY and MAP tags that carry a quoted URI are rewritten. A key tag with
                // METHOD=NONE falls through to the pass-through branch.
                if ((StringsKt.startsWith(line2, "#EXT-X-KEY:", false) || StringsKt.startsWith(line2, "#EXT-X-MAP:", false)) && !StringsKt.contains(line2, "METHOD=NONE", false) && uriAttributePattern.containsMatchIn(line2)) {
                    String extension = StringsKt.startsWith(line2, "#EXT-X-KEY:", false) ? ".key" : ".mp4";
                    // Point the URI attribute of keys and init segments at the local copy.
                    result.add(uriAttributePattern.replace(line2, match ->
                            "URI=\"" + localSegmentName(baseUrl, mediaFiles, prefix, match.getGroupValues().get(1), extension) + "\""));
                }
                else if (StringsKt.startsWith(line2, "#", false)) {
                    result.add(line2);
                }
                else {
                    result.add(localSegmentName(baseUrl, mediaFiles, prefix, StringsKt.trim((CharSequence) line2).toString(), ".ts"));
                }
            }
        }
        String singleLine = String.join("\n", result) + "\n";
        Collection collection = mediaFiles.values();
        List mediaFiles2 = CollectionsKt.toList(collection);
        return new SongGroup(singleLine, mediaFiles2);
    }

    /**
     * The key is the resolved URL, so two URLs that differ only in their query become separate
     * files. Example: with prefix "s" and two entries already stored, ".../seg1.ts?x=1" loses its
     * query and fragment, reduces to seg1.ts and gets suffix ts, giving s_2.ts.
     */
    public static final String localSegmentName(String baseUrl, LinkedHashMap<String, KeyedName> mediaFiles, String prefix, String name, String extension) {
        String key = name;
        try {
            key = new URI(baseUrl).resolve(name).toString();
        } catch (Exception e) {
        }
        KeyedName cached = mediaFiles.get(key);
        if (cached != null) {
            return cached.name;
        }
        int size = mediaFiles.size();
        String withoutQuery = StringsKt.substringBefore(key, '?', key);
        String trimmed = StringsKt.substringBefore(withoutQuery, '#', withoutQuery);
        String fileName = StringsKt.substringAfterLast(trimmed, '/', trimmed);
        String suffix = StringsKt.substringAfterLast(fileName, '.', "");
        // Keep the URL's own extension when it is short and alphanumeric.
        if (1 <= suffix.length() && suffix.length() < 6) {
            int length = suffix.length();
            int i = 0;
            while (true) {
                if (i >= length) {
                    extension = ".".concat(suffix);
                    break;
                }
                char ch = suffix.charAt(i);
                if (!Character.isLetterOrDigit(ch)) {
                    break;
                }
                i++;
            }
        }
        String localName = prefix + "_" + size + extension;
        KeyedName tuple = new KeyedName(key, localName);
        cached = tuple;
        mediaFiles.put(key, cached);
        return cached.name;
    }
}
