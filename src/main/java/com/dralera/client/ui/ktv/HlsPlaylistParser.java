/*
 * Turns HLS playlist text into a set of local playlist files whose URIs point at short local
 * names, plus the list of remote resources those names stand for. After requiring an #EXTM3U line,
 * parse treats the text as a master playlist if any #EXT-X-STREAM-INF line is present. In that
 * case it rewrites variant and rendition URIs to names like m0.m3u8, fetches each child through
 * the supplied function, and rewrites the child through parseMediaPlaylist. Otherwise, if #EXTINF
 * segments are present, the text is handled as a single media playlist. Local names are
 * deduplicated by resolved absolute URL in insertion-ordered maps, so indices follow first
 * appearance.
 */
package com.dralera.client.ui.ktv;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HlsPlaylistParser {
    /**
     * Group 1 is the quoted attribute value and may be empty; unquoted URI values do not match.
     */
    public static final Regex URI_ATTRIBUTE_PATTERN = new Regex("URI=\"([^\"]*)\"");
    /**
     * The lookbehind rejects a preceding letter, digit, underscore or hyphen, so
     * AVERAGE-BANDWIDTH=900000 is skipped and only the plain BANDWIDTH value is read.
     */
    public static final Regex BANDWIDTH_PATTERN = new Regex("(?<![-\\w])BANDWIDTH=(\\d+)");

    /**
     * Returns the local files keyed by name, with master.m3u8 first, the remote resources for
     * every segment, key and map, and the highest variant bandwidth. Any failure, including one
     * from fetchRaw, leaves this method unchanged.
     */
    public static KtvSource parse(String masterUrl, String content, Function1 fetchRaw) {
        try {
            // lineSequence splits on \n, \r\n and \r, so CRLF playlists yield clean lines.
            List lines = SequencesKt.toList(StringsKt.lineSequence(content));
            boolean hasHeader = false;
            for (Object item : lines) {
                // The header may sit on any line, not only the first, and the match is
                // case-sensitive.
                if (StringsKt.startsWith((String) item, "#EXTM3U", false)) {
                    hasHeader = true;
                    break;
                }
            }
            if (!hasHeader) {
                throw new ParseException("not an HLS playlist");
            }

            boolean isMaster = false;
            for (Object item : lines) {
                if (StringsKt.startsWith((String) item, "#EXT-X-STREAM-INF:", false)) {
                    isMaster = true;
                    break;
                }
            }

            if (isMaster) {
                ArrayList lines2 = new ArrayList();
                LinkedHashMap variants = new LinkedHashMap();
                Iterator<String> lineIt = lines.iterator();
                long topBandwidth = 0;
                // Set by an #EXT-X-STREAM-INF: tag, cleared by the variant URI line that follows it
                boolean pendingVariant = false;
                while (true) {
                    if (lineIt.hasNext()) {
                        String line2 = (String) lineIt.next();
                        // Blank lines, I-frame-only variants and session keys are dropped from the
                        // rewritten master rather than copied.
                        if (StringsKt.isBlank(line2)
                                || StringsKt.startsWith(line2, "#EXT-X-I-FRAME-STREAM-INF:", false)
                                || StringsKt.startsWith(line2, "#EXT-X-SESSION-KEY:", false)) {
                            continue;
                        } else if (StringsKt.startsWith(line2, "#EXT-X-MEDIA:", false)) {
                            // Rendition URIs (audio, subtitles) share the variants map, so they
                            // are fetched and rewritten like any variant.
                            Regex uriPattern = URI_ATTRIBUTE_PATTERN;
                            if (uriPattern.containsMatchIn(line2)) {
                                lines2.add(uriPattern.replace(line2, (Function1<MatchResult, CharSequence>) m -> "URI=\"" + resolveVariantName(variants, masterUrl, m.getGroupValues().get(1)) + "\""));
                            } else {
                                lines2.add(line2);
                            }
                        } else if (StringsKt.startsWith(line2, "#EXT-X-STREAM-INF:", false)) {
                            lines2.add(line2);
                            // Only the largest parsable value is kept, e.g. variants at 800000 and
                            // 1500000 give 1500000; a missing or overflowing number is ignored.
                            MatchResult match = BANDWIDTH_PATTERN.find(line2, 0);
                            if (match != null) {
                                String g1 = match.getGroupValues().get(1);
                                if (g1 != null) {
                                    Number bw = StringsKt.toLongOrNull(g1);
                                    if (bw != null) {
                                        long l = bw.longValue();
                                        if (l > topBandwidth) {
                                            topBandwidth = l;
                                        }
                                    }
                                }
                            }
                            // Only the first non-tag line after this tag is treated as the variant
                            // URI.
                            pendingVariant = true;
                        } else if (StringsKt.startsWith(line2, "#", false)) {
                            lines2.add(line2);
                        } else {
                            // A URI line not preceded by a stream tag is copied unchanged, and its
                            // target is not fetched.
                            if (pendingVariant) {
                                line2 = resolveVariantName(variants, masterUrl, StringsKt.trim((CharSequence) line2).toString());
                            }
                            lines2.add(line2);
                            pendingVariant = false;
                        }
                    } else {
                        // Child playlist pass
                        Map childFiles = new LinkedHashMap();
                        ArrayList segs = new ArrayList();
                        // Iterates in first-seen order, so each distinct resolved URL is fetched
                        // exactly once, even if several variant lines point at it.
                        for (Map.Entry entry : (Set<Map.Entry>) variants.entrySet()) {
                            String url = (String) entry.getKey();
                            String name = (String) entry.getValue();
                            CharSequence childContent = (CharSequence) fetchRaw.invoke(url);
                            List childLines = SequencesKt.toList(StringsKt.lineSequence(childContent));
                            boolean hasStreamInf = false;
                            for (Object childItem : childLines) {
                                if (StringsKt.startsWith((String) childItem, "#EXT-X-STREAM-INF:", false)) {
                                    hasStreamInf = true;
                                    break;
                                }
                            }
                            boolean hasExtinf = false;
                            for (Object childItem : childLines) {
                                if (StringsKt.startsWith((String) childItem, "#EXTINF", false)) {
                                    hasExtinf = true;
                                    break;
                                }
                            }
                            // Each child must be a media playlist; a nested master or a child with
                            // no segments aborts the whole parse.
                            if (hasStreamInf || !hasExtinf) {
                                throw new ParseException("unexpected child playlist");
                            }
                            // The prefix drops .m3u8, so child m1.m3u8 names its segments m1_0.ts,
                            // m1_1.ts and so on, keeping names unique across children.
                            SongGroup rewritten = parseMediaPlaylist(url, StringsKt.removeSuffix(name, ".m3u8"), childLines);
                            childFiles.put(name, rewritten.name);
                            CollectionsKt.addAll(segs, rewritten.items);
                        }

                        // Lines are joined with \n, whatever the input used, and the text always
                        // ends with a trailing newline.
                        String masterText = String.join("\n", lines2) + "\n";
                        LinkedHashMap files = new LinkedHashMap();
                        files.put("master.m3u8", masterText);
                        files.putAll(childFiles);
                        KtvSource source = new KtvSource(files, segs, topBandwidth);
                        return source;
                    }
                }
            }

            // Media playlist
            boolean hasSegments = false;
            // A media playlist must contain at least one #EXTINF line; a header-only text ends
            // with a ParseException.
            for (Object item : lines) {
                if (StringsKt.startsWith((String) item, "#EXTINF", false)) {
                    hasSegments = true;
                    break;
                }
            }
            if (hasSegments) {
                // The single playlist is stored as master.m3u8, and its segments use the prefix
                // m0, e.g. m0_0.ts.
                SongGroup rewritten = parseMediaPlaylist(masterUrl, "m0", lines);
                Map files = MapsKt.mapOf(new kotlin.Pair("master.m3u8", rewritten.name));
                // A media playlist carries no variant bandwidth, so 0 is reported.
                KtvSource source = new KtvSource(files, rewritten.items, 0L);
                return source;
            }
            throw new ParseException("playlist has no media");
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, instead of wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resolves a reference against the master URL and returns its local name, creating
     * m<count>.m3u8 for new targets. For example, the first URL becomes m0.m3u8, a second URL
     * becomes m1.m3u8, and the first URL seen again returns m0.m3u8.
     */
    public static final String resolveVariantName(LinkedHashMap variants, String baseUrl, String line2) {
        try {
            URI baseUri = new URI(baseUrl);
            URI resolved = baseUri.resolve(line2);
            line2 = resolved.toString();
        } catch (Exception ex) {
            // keep the reference as written when it cannot be resolved
        }
        String existing = (String) variants.get(line2);
        if (existing != null) {
            return existing;
        }
        String name = "m" + variants.size() + ".m3u8";
        variants.put(line2, name);
        return name;
    }

    /**
     * Copies the media playlist with blank lines removed and each segment, key or init-map URI
     * replaced by a local name under the given prefix. Returns the rewritten text together with
     * the resource list in first-seen order.
     */
    public static SongGroup parseMediaPlaylist(String url, String prefix, List lines) {
        ArrayList lines2 = new ArrayList();
        LinkedHashMap resources = new LinkedHashMap();

        Iterator<String> lineIt = lines.iterator();
        while (lineIt.hasNext()) {
            String line = lineIt.next();
            if (StringsKt.isBlank(line)) {
                continue;
            }
            boolean hasKey = StringsKt.startsWith(line, "#EXT-X-KEY:", false);
            boolean hasMap = StringsKt.startsWith(line, "#EXT-X-MAP:", false);
            // Keys marked METHOD=NONE, and key or map lines with no quoted URI, fall through and
            // are copied verbatim.
            if ((hasKey || hasMap) && !StringsKt.contains(line, "METHOD=NONE", false)) {
                Regex uriPattern = URI_ATTRIBUTE_PATTERN;
                if (uriPattern.containsMatchIn(line)) {
                    // This fallback applies only when the URI itself has no usable extension.
                    String defaultExt = hasKey ? ".key" : ".mp4";
                    lines2.add(uriPattern.replace(line, (Function1<MatchResult, CharSequence>) m ->
                            "URI=\"" + resolveSegmentName(url, resources, prefix, m.getGroupValues().get(1), defaultExt) + "\""));
                    continue;
                }
            }
            // Every other tag, including #EXTINF, is kept as written.
            if (StringsKt.startsWith(line, "#", false)) {
                lines2.add(line);
            } else {
                // Any untagged, non-blank line is taken to be a segment URI.
                String name = resolveSegmentName(url, resources, prefix, StringsKt.trim((CharSequence) line).toString(), ".ts");
                lines2.add(name);
            }
        }

        String playlistText = String.join("\n", lines2) + "\n";
        Collection values = resources.values();
        return new SongGroup(playlistText, (List<KeyedName>) CollectionsKt.toList(values));
    }

    /**
     * Maps a reference, resolved against the playlist URL, to a local name of the form
     * prefix_index.ext, reusing the existing entry for a repeated URL.
     */
    public static final String resolveSegmentName(String baseUrl, LinkedHashMap map, String prefix, String ref, String defaultExt) {
        try {
            URI baseUri = new URI(baseUrl);
            URI resolved = baseUri.resolve(ref);
            ref = resolved.toString();
        } catch (Exception ex) {
            // keep the reference as written when it cannot be resolved
        }
        KeyedName existing = (KeyedName) map.get(ref);
        if (existing != null) {
            return existing.name;
        }
        // The index counts keys, maps and segments together, so a key seen first gets index 0 and
        // the first segment gets index 1.
        int index = map.size();
        String segment = StringsKt.substringBefore(ref, '?', ref);
        String segment2 = StringsKt.substringBefore(segment, '#', segment);
        String ext = StringsKt.substringAfterLast(StringsKt.substringAfterLast(segment2, '/', segment2), '.', "");
        // Only short alphanumeric extensions are carried over to the local name
        boolean allLetterOrDigit = true;
        for (int i = 0; i < ext.length(); i++) {
            if (!Character.isLetterOrDigit(ext.charAt(i))) {
                allLetterOrDigit = false;
                break;
            }
        }
        String suffix;
        // Extensions of one to five letters or digits (ts, m4s, aac) are kept. Empty,
        // six-character or punctuated ones fall back to the default.
        if (!ext.isEmpty() && ext.length() < 6 && allLetterOrDigit) {
            suffix = ".".concat(ext);
        } else {
            suffix = defaultExt;
        }
        String name = prefix + "_" + index + suffix;
        KeyedName entry = new KeyedName(ref, name);
        map.put(ref, entry);
        return entry.name;
    }

    // Lets checked exceptions pass through without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast, so the throwable leaves unchanged. The RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
