/*
 * Converts between the VOD service's JSON and the app's VodItem, VodCategory and HistoryItem
 * records, keeps a play history in the "vod_play_history" SharedPreferences file, and supplies
 * parsing, formatting and small UI helpers. The history is a JSON array under "items" plus a map
 * of deletion markers under "deleted". loadPlayHistory and serializePlayHistory are the read and
 * write halves, and dedupeByVodId keeps one newest record per title. recordPlayback,
 * hydratePlayHistoryFrames and deletePlayHistoryRecord each load the stored array, change it and
 * write it back whole, as savePlayHistory writes a given list, so every write replaces the entire
 * stored array. Error text comes from describeError, which goes from exception to code to message,
 * and from mapErrorCode, which goes from code to UI state and consults the shared static
 * errorMessageOverrides.
 */
package app.api.model;

import app.config.RemoteConfig;
import app.box.HttpApiException;
import app.history.HistoryItem;
import app.upgrade.ErrorUiState;
import app.upgrade.ErrorSeverity;
import app.upgrade.HumanVerificationInteraction;
import jsonutil.JsonUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VodUtils {
    /**
     * Optional lookup from an int error code to a message. mapErrorCode reads it on every call, so
     * setting it affects all later results. A null field, or a null or blank result, leaves the
     * built-in message in place.
     */
    public static Function1 errorMessageOverrides;

    /**
     * Builds one VodItem per JSON object in the array, in array order. Entries that are not
     * objects are dropped in the first pass, so the result can be shorter than the input, and an
     * empty array gives an empty list. Missing keys fall back to defaults: id 0, an empty title,
     * content_type "movie", series_status "unknown", and false for both booleans.
     */
    public static final ArrayList<VodItem> parseVodItems(JSONArray arr) {
        IntRange range = RangesKt.until(0, arr.length());
        ArrayList<JSONObject> objs = new ArrayList<>();
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            JSONObject obj = arr.optJSONObject(it.nextInt());
            if (obj != null) {
                objs.add(obj);
            }
        }

        ArrayList<VodItem> items = new ArrayList<>(objs.size());
        for (JSONObject obj : objs) {
            long id = obj.optLong("id");
            String title = obj.optString("title");
            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            String contentType = obj.optString("content_type", "movie");
            Intrinsics.checkNotNullExpressionValue(contentType, "optString(...)");
            boolean hasPlayUrl = obj.optBoolean("has_play_url", false);
            // Optional keys are read only when present and not JSON null, so an absent or explicit
            // null value becomes a Java null instead of whatever fallback or text the opt call
            // would return.
            String playUrl = obj.has("play_url") && !obj.isNull("play_url") ? obj.optString("play_url") : null;
            String posterUrl = obj.has("poster_url") && !obj.isNull("poster_url") ? obj.optString("poster_url") : null;
            String posterLandscapeUrl = obj.has("poster_landscape_url") && !obj.isNull("poster_landscape_url") ? obj.optString("poster_landscape_url") : null;
            Integer releaseYear = obj.has("release_year") && !obj.isNull("release_year") ? Integer.valueOf(obj.optInt("release_year")) : null;
            Double ratingImdb = obj.has("rating_imdb") && !obj.isNull("rating_imdb") ? Double.valueOf(obj.optDouble("rating_imdb")) : null;
            String seriesStatus = obj.optString("series_status", "unknown");
            Intrinsics.checkNotNullExpressionValue(seriesStatus, "optString(...)");
            Integer totalEpisodesExpected = obj.has("total_episodes_expected") && !obj.isNull("total_episodes_expected") ? Integer.valueOf(obj.optInt("total_episodes_expected")) : null;
            String matchSource = obj.has("match_source") && !obj.isNull("match_source") ? obj.optString("match_source") : null;
            boolean isUpdating = obj.optBoolean("is_updating", false);
            Integer episodeCount = obj.has("episode_count") && !obj.isNull("episode_count") ? Integer.valueOf(obj.optInt("episode_count")) : null;
            // vodItemToJson writes these same keys and omits null fields, which this method then
            // reads back as null.
            items.add(new VodItem(id, title, contentType, hasPlayUrl, playUrl, posterUrl, posterLandscapeUrl, releaseYear, ratingImdb, seriesStatus, totalEpisodesExpected, matchSource, isUpdating, episodeCount));
        }
        return items;
    }

    /**
     * Parses value with pattern in the given zone and returns epoch milliseconds, or null when
     * parsing throws for any reason, including a malformed pattern. Lenient mode is off, so
     * out-of-range fields such as month 13 fail instead of rolling over. Locale.US keeps parsing
     * independent of the device locale. SimpleDateFormat.parse(String) may stop before the end of
     * the text, so characters after a matching prefix are ignored.
     */
    public static Long parseDateMillis(String value, String pattern, TimeZone zone) {
        Object result;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            format.setTimeZone(zone);
            Date parsed = format.parse(value);
            result = parsed != null ? parsed.getTime() : null;
        } catch (Throwable ex) {
            // The Throwable is wrapped as a Kotlin Result failure and mapped to null on return, so
            // no exception escapes.
            result = ResultKt.createFailure(ex);
        }
        return (Long) (result instanceof Result.Failure ? null : result);
    }

    /**
     * Reads the array stored under "items" and returns the records sorted newest first, one per
     * vodId. A missing or blank value gives an empty list. Any parse error also gives the empty
     * list, not the records read before the error.
     */
    public static List loadPlayHistory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE; every history method here opens this same file.
        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        String raw = prefs.getString("items", null);
        if (raw == null) {
            raw = "";
        }
        List result = CollectionsKt.emptyList();
        if (StringsKt.isBlank(raw)) {
            return result;
        }
        try {
            JSONArray arr = new JSONArray(raw);
            List<HistoryItem> builder = new ArrayList<>();
            int i = 0;
            int len = arr.length();
            while (i < len) {
                // Entries that are not objects, or whose vodId is missing or not positive, are
                // skipped. Missing numbers default to 0, or to -1 for episodeId. Progress is
                // clamped to 0..100 and times to at least 0, so a stored progress of 150 comes
                // back as 100 and a position of -5 as 0.
                JSONObject item = arr.optJSONObject(i);
                if (item != null) {
                    long vodId = item.optLong("vodId", -1L);
                    if (vodId > 0L) {
                        String title = item.optString("title");
                        if (title == null) {
                            title = "";
                        }
                        long episodeId = item.optLong("episodeId", -1L);
                        int episodeNumber = item.optInt("episodeNumber", 0);
                        // An episode number of 0 or below, which is also what a missing key
                        // yields, is kept as null.
                        Integer episodeNum = episodeNumber > 0 ? episodeNumber : null;
                        int progress = RangesKt.coerceIn(item.optInt("progressPercent", 0), 0, 100);
                        long positionMs = RangesKt.coerceAtLeast(item.optLong("positionMs", 0L), 0L);
                        long durationMs = RangesKt.coerceAtLeast(item.optLong("durationMs", 0L), 0L);
                        // Blank framePath, posterUrl and posterLandscapeUrl become null in the
                        // record, matching serializePlayHistory, which leaves null fields out.
                        String framePath = item.optString("framePath");
                        if (framePath == null) {
                            framePath = "";
                        }

                        String posterUrl = item.optString("posterUrl");
                        if (posterUrl == null) {
                            posterUrl = "";
                        }
                        String posterUrlNorm = StringsKt.isBlank(posterUrl) ? null : posterUrl;
                        String posterLandscapeUrl = item.optString("posterLandscapeUrl");
                        if (posterLandscapeUrl == null) {
                            posterLandscapeUrl = "";
                        }
                        builder.add(new HistoryItem(
                                vodId,
                                title,
                                episodeId,
                                progress,
                                positionMs,
                                durationMs,
                                StringsKt.isBlank(framePath) ? null : framePath,
                                posterUrlNorm,
                                RangesKt.coerceAtLeast(item.optLong("updatedAtMs", 0L), 0L),
                                episodeNum,
                                StringsKt.isBlank(posterLandscapeUrl) ? null : posterLandscapeUrl));
                    }
                }
                i++;
            }
            // result is replaced only after the whole array has parsed, so an exception midway
            // leaves the empty list. dedupeByVodId also orders the records by updatedAtMs, newest
            // first.
            result = dedupeByVodId(builder);
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Reads the deletion markers under "deleted": a JSON object whose keys are vodIds as decimal
     * text and whose values are deletion times in milliseconds. Keys that are not valid longs are
     * skipped and non-numeric values read as 0. A missing, blank or malformed value gives an empty
     * map.
     */
    public static Map loadDeletedIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        String raw = prefs.getString("deleted", null);
        if (raw == null) {
            raw = "";
        }
        if (StringsKt.isBlank(raw)) {
            return MapsKt.emptyMap();
        }

        Object result;
        try {
            JSONObject obj = new JSONObject(raw);
            // LinkedHashMap keeps the JSON key order; deletePlayHistoryRecord re-sorts the entries
            // by time before storing them.
            Map<Long, Long> builder = new LinkedHashMap<>();
            Iterator<String> iterator = obj.keys();
            Intrinsics.checkNotNullExpressionValue(iterator, "keys(...)");
            while (iterator.hasNext()) {
                Long id;
                String key = iterator.next();
                Intrinsics.checkNotNull(key);
                id = StringsKt.toLongOrNull(key);
                if (id != null) {
                    builder.put(id, obj.optLong(key, 0L));
                }
            }
            result = builder;
        } catch (Throwable ex) {
            result = ResultKt.createFailure(ex);
        }
        return (Map) (result instanceof Result.Failure ? MapsKt.emptyMap() : result);
    }

    /** Returns the whole days left until the given timestamp (seconds, millis or a date string), or null if unparsable. */
    public static Integer parseRemainingDays(String value) {
        String trimmed;
        if (value != null) {
            trimmed = StringsKt.trim((CharSequence) value).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        // Null, empty and whitespace-only input all end here as null.
        if (StringsKt.isBlank(trimmed)) {
            return null;
        }
        Long expiresAtMs = null;
        // Exactly ten digits are read as epoch seconds, so a ten-digit n becomes n * 1000 ms, and
        // exactly thirteen digits are read as epoch milliseconds. Digit strings of other lengths
        // fall through to the date patterns.
        Pattern secondsPattern = Pattern.compile("^\\d{10}$");
        Intrinsics.checkNotNullExpressionValue(secondsPattern, "compile(...)");
        if (secondsPattern.matcher(trimmed).matches()) {
            Long seconds = StringsKt.toLongOrNull(trimmed);
            if (seconds != null) {
                expiresAtMs = seconds * 1000L;
            }
        } else {
            Pattern millisPattern = Pattern.compile("^\\d{13}$");
            Intrinsics.checkNotNullExpressionValue(millisPattern, "compile(...)");
            if (millisPattern.matcher(trimmed).matches()) {
                expiresAtMs = StringsKt.toLongOrNull(trimmed);
            } else {
                // Forms without a zone are read in the device's default zone. Longer patterns come
                // first because parsing may ignore trailing text: trying "yyyy-MM-dd HH:mm" first
                // would accept a value with seconds and drop them.
                TimeZone localZone = TimeZone.getDefault();
                Iterator localPatterns = CollectionsKt.listOf(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
                        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}).iterator();
                while (localPatterns.hasNext()) {
                    String pattern = (String) localPatterns.next();
                    Intrinsics.checkNotNull(localZone);
                    Long parsed = parseDateMillis(trimmed, pattern, localZone);
                    if (parsed != null) {
                        expiresAtMs = parsed;
                        break;
                    }
                }
                if (expiresAtMs == null) {
                    // Try the value with a "+hh:mm" offset turned into "+hhmm" and a trailing "Z" turned into "+0000".
                    Pattern offsetPattern = Pattern.compile("([+-]\\d{2}):(\\d{2})$");
                    Intrinsics.checkNotNullExpressionValue(offsetPattern, "compile(...)");
                    String compactOffset = offsetPattern.matcher(trimmed).replaceAll("$1$2");
                    Intrinsics.checkNotNullExpressionValue(compactOffset, "replaceAll(...)");
                    String[] variants = {trimmed, compactOffset,
                            StringsKt.endsWith(trimmed, "Z", false) ? StringsKt.dropLast(trimmed, 1).concat("+0000") : trimmed};
                    // The set removes variants equal to the original, for example when there is
                    // neither a colon offset nor a trailing Z, and keeps the try order: original,
                    // compacted, Z-rewritten.
                    LinkedHashSet<String> candidates = new LinkedHashSet<>(MapsKt.mapCapacity(3));
                    for (int i = 0; i < 3; i++) {
                        candidates.add(variants[i]);
                    }
                    Iterable zonedPatterns = CollectionsKt.listOf(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ"});
                    search:
                    for (String candidate : candidates) {
                        for (Object pattern : zonedPatterns) {
                            // UTC applies only when the text gives no zone. A parsed offset fixes
                            // the instant, so "+0800" and "+0000" forms of the same wall time give
                            // results eight hours apart.
                            TimeZone utc = TimeZone.getTimeZone("UTC");
                            Intrinsics.checkNotNullExpressionValue(utc, "getTimeZone(...)");
                            Long parsed = parseDateMillis(candidate, (String) pattern, utc);
                            if (parsed != null) {
                                expiresAtMs = parsed;
                                // The labelled break leaves both loops at the first candidate and
                                // pattern pair that parses.
                                break search;
                            }
                        }
                    }
                }
            }
        }
        if (expiresAtMs != null) {
            // Division truncates toward zero, so under one second left counts as 0 and an expired
            // time returns 0, never a negative count.
            long remainingSeconds = (expiresAtMs - System.currentTimeMillis()) / 1000L;
            if (remainingSeconds <= 0L) {
                return 0;
            }
            double seconds = remainingSeconds;
            // Any started day counts as a whole day: 90000 seconds is about 1.04 days and gives 2,
            // while exactly 86400 seconds gives 1.
            int days = (int) Math.ceil(seconds / 86400.0);
            return days >= 0 ? days : 0;
        }
        return null;
    }

    /**
     * Stores items after deduplication and keeps at most the 200 newest records. apply() updates
     * the in-memory preferences at once and writes to disk in the background.
     */
    public static void savePlayHistory(Context context, List items) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        String raw = serializePlayHistory(CollectionsKt.take(dedupeByVodId(items), 200));
        prefs.edit().putString("items", raw).apply();
    }

    /** Accepts only https URLs with a host and without user info. */
    public static Uri parseSecureApkUri(String apkUrl) {
        Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
        Object result;
        try {
            result = Uri.parse(apkUrl);
        } catch (Throwable ex) {
            result = ResultKt.createFailure(ex);
        }
        // A parse failure becomes null here through the Result failure check instead of
        // propagating.
        Uri uri = (Uri) (result instanceof Result.Failure ? null : result);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme != null) {
            String lowerScheme = scheme.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
            if (lowerScheme.equals("https")) {
                String host = uri.getHost();
                if (host != null && !StringsKt.isBlank(host)) {
                    String userInfo = uri.getUserInfo();
                    // An empty user-info string is treated like none, so only a URL with actual
                    // credentials before the host is refused.
                    if (userInfo == null || userInfo.length() == 0) {
                        return uri;
                    }
                }
            }
        }
        return null;
    }

    public static final void normalizeRelativePath(String input) {
        Intrinsics.checkNotNullParameter(input, "path");
        // Strips the query and then the fragment. When a separator is absent, substringBefore
        // returns the whole input, so "a/b?x#y" reduces to "a/b" and "a/b" stays unchanged.
        String withoutQuery = StringsKt.substringBefore(input, '?', input);
        String sanitized = StringsKt.substringBefore(withoutQuery, '#', withoutQuery);
        if (StringsKt.startsWith(sanitized, "http://", false) || StringsKt.startsWith(sanitized, "https://", false)) {
            // For an absolute http or https URL, the text between "://" and the next "/" is the
            // host part, and the empty default applies when no "/" follows it.
            String afterScheme = StringsKt.substringAfter(sanitized, "://", sanitized);
            String hostPart = StringsKt.substringBefore(afterScheme, '/', "");
            "/".concat(hostPart);
        }
    }

    /**
     * Records a playback position for vodId, merges it with any stored record of the same title,
     * and stores it as the newest history entry. Blank or missing frame, poster and episode-number
     * inputs fall back to the stored record under the rules below. A vodId of 0 or below is
     * ignored, matching loadPlayHistory, which drops such records.
     */
    public static void recordPlayback(Context context,
                                      long vodId,
                                      String title,
                                      int progressPercent,
                                      long positionMs,
                                      long durationMs,
                                      String framePath,
                                      String posterUrl,
                                      long episodeId,
                                      Integer episodeNumber,
                                      String posterLandscapeUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (vodId <= 0L) {
            return;
        }

        long now = System.currentTimeMillis();
        // The loaded list is already deduplicated, so at most one stored record can match vodId.
        List<HistoryItem> currentList = loadPlayHistory(context);
        HistoryItem existing = null;
        Iterator<HistoryItem> iterator = currentList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            HistoryItem item = iterator.next();
            if (item.vodId == vodId) {
                existing = item;
                break;
            }
        }
        // Frame path and episode number carry over only when the episode id is unchanged, since
        // they belong to one episode. Posters carry over whenever the title already has a record.
        boolean sameEpisode = existing != null && existing.episodeId == episodeId;

        String finalFramePath = framePath != null && !StringsKt.isBlank(framePath) ? framePath : null;
        if (finalFramePath == null) {
            finalFramePath = existing != null && sameEpisode ? existing.framePath : null;
        }

        Integer finalEpisodeNumber = episodeNumber;
        if (episodeNumber == null || episodeNumber <= 0) {
            // For example, if the stored record has episodeId 42 and number 5, a call for
            // episodeId 42 without a number keeps 5, while a call for episodeId -1 or for another
            // episode stores null.
            finalEpisodeNumber = existing != null && sameEpisode && episodeId > 0L ? existing.episodeNumber : null;
        }

        int finalProgressPercent = RangesKt.coerceIn(progressPercent, 0, 100);
        long finalPositionMs = RangesKt.coerceAtLeast(positionMs, 0L);
        long finalDurationMs = RangesKt.coerceAtLeast(durationMs, 0L);
        String finalPosterUrl = posterUrl == null || StringsKt.isBlank(posterUrl) ? null : posterUrl;
        if (finalPosterUrl == null) {
            finalPosterUrl = existing != null ? existing.posterUrl : null;
        }
        String finalPosterLandscape = posterLandscapeUrl == null || StringsKt.isBlank(posterLandscapeUrl) ? null : posterLandscapeUrl;
        if (finalPosterLandscape == null) {
            finalPosterLandscape = existing != null ? existing.posterLandscapeUrl : null;
        }

        // updatedAtMs is set to now, so this record sorts first whenever the list is deduplicated
        // later.
        HistoryItem newItem = new HistoryItem(
                vodId,
                title,
                episodeId,
                finalProgressPercent,
                finalPositionMs,
                finalDurationMs,
                finalFramePath,
                finalPosterUrl,
                now,
                finalEpisodeNumber,
                finalPosterLandscape);

        // The new record goes first and every other record with the same vodId is left out, so the
        // old entry is replaced instead of duplicated.
        List<HistoryItem> updatedList = new ArrayList<>();
        updatedList.add(newItem);
        for (HistoryItem item : currentList) {
            if (item.vodId != vodId) {
                updatedList.add(item);
            }
        }

        // Past 200 records the tail is cut. The overflow is copied before removal and the frame
        // files of the dropped records are deleted, so a list of 201 loses only its last and
        // oldest entry together with that entry's frame.
        if (updatedList.size() > 200) {
            List<HistoryItem> overflow = CollectionsKt.toList(updatedList.subList(200, updatedList.size()));
            Iterator<HistoryItem> overflowIterator = overflow.iterator();
            while (overflowIterator.hasNext()) {
                HistoryItem item = overflowIterator.next();
                File cacheDirForFrames = context.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(cacheDirForFrames, "getFilesDir(...)");
                deleteCachedFile(cacheDirForFrames, item.framePath);
            }
            while (updatedList.size() > 200) {
                updatedList.remove(CollectionsKt.getLastIndex(updatedList));
            }
        }

        // When the stored frame is replaced by a different path, the old file is deleted. If the
        // old path was carried over, both paths are equal and the file stays.
        if (existing != null && existing.framePath != null && !Intrinsics.areEqual(existing.framePath, newItem.framePath)) {
            File cacheDirForFrames = context.getFilesDir();
            Intrinsics.checkNotNullExpressionValue(cacheDirForFrames, "getFilesDir(...)");
            deleteCachedFile(cacheDirForFrames, existing.framePath);
        }

        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        // Written directly rather than through savePlayHistory, because the list is already unique
        // per vodId and capped at 200.
        prefs.edit().putString("items", serializePlayHistory(updatedList)).apply();
    }

    /**
     * Shows a short, centred toast whose custom view is a rounded TextView holding the string
     * resource. Padding and corner radius are given in dp and scaled by the display density, so 24
     * dp of padding is 72 px at density 3.0. The toast is built on the application context.
     */
    public static void showToast(Context context, int messageResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        final float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(messageResId);
        view.setTextColor(-1);
        view.setTextSize(18.0f);
        // 17 is Gravity.CENTER, and the text colour -1 above is opaque white.
        view.setGravity(17);

        int paddingHorizontal = (int) (24 * density);
        int paddingVertical = (int) (14 * density);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        final float bgCornerRadius = 8 * density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(bgCornerRadius);
        background.setColor(-433970654);
        view.setBackground(background);

        Toast toast = new Toast(context.getApplicationContext());
        // Duration 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.setGravity(17, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Converts dp to pixels rounded to the nearest integer: 10 dp at density 2.75 is 27.5 and
     * rounds to 28.
     */
    public static final int dp(float density, int value) {
        return MathKt.roundToInt(value * density);
    }

    public static final String formatRemainingMinutes(Context context, Long remainingMs) {
        // Rounds up to whole minutes by adding 59999 before dividing by 60000: 61000 ms gives 2
        // and 60000 ms gives 1. Null, zero and negative values all give 0 or less and take the
        // second string, which has no count argument.
        long remainingMinutes = ((remainingMs != null ? remainingMs.longValue() : 0L) + 59999L) / 60000L;
        String text;
        if (remainingMinutes > 0L) {
            text = context.getString(2131951899, Long.valueOf(remainingMinutes));
            Intrinsics.checkNotNull(text);
        } else {
            text = context.getString(2131951898);
            Intrinsics.checkNotNull(text);
        }
        return text;
    }

    /**
     * Disables every element. Each element must be a Button, or the cast fails with
     * ClassCastException.
     */
    public static final void disableButtons(ArrayList tiles) {
        for (Button button : (ArrayList<Button>) tiles) {
            button.setEnabled(false);
        }
    }

    public static final void setTitleText(TextView titleView, float titleSize, String text) {
        // The size is half of titleSize in TextView's default sp unit, so 36 gives 18 sp.
        titleView.setTextSize(titleSize / (float) 2);
        titleView.setText(text);
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex digits. %02x on a byte
     * prints its unsigned value, so -1 becomes "ff" and 5 becomes "05". A checked exception, such
     * as a missing algorithm, is rethrown unchanged without being declared.
     */
    public static final String sha256Hex(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(Charsets.UTF_8));
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    /** Returns "touch", "remote" or "mixed" depending on how the user answered. */
    public static final String describeInteractionMode(ArrayList interactions) {
        boolean usedTouch = false;
        for (HumanVerificationInteraction interaction : (ArrayList<HumanVerificationInteraction>) interactions) {
            if (Intrinsics.areEqual(interaction.type, "touch")) {
                usedTouch = true;
                break;
            }
        }
        boolean usedRemote = false;
        for (HumanVerificationInteraction interaction : (ArrayList<HumanVerificationInteraction>) interactions) {
            if (Intrinsics.areEqual(interaction.type, "dpad_navigation")
                    || Intrinsics.areEqual(interaction.type, "remote_confirm")) {
                usedRemote = true;
                break;
            }
        }
        // An empty list, or one that holds only other interaction types, leaves both flags false
        // and yields "remote", not "touch".
        String mode = "touch";
        if (usedTouch && usedRemote) {
            mode = "mixed";
        } else if (!usedTouch) {
            mode = "remote";
        }
        return mode;
    }

    /**
     * Turns an exception into a user message. The code is the HttpApiException's numeric code when
     * there is one; otherwise the cause chain is searched for a DNS or TLS certificate failure. A
     * non-blank RemoteConfig.getAppError text for the code wins, then RemoteConfig.validator's
     * result for it, then fallback. Without a code, fallback is returned as given.
     */
    public static final String describeError(String fallback, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(fallback, "fallback");
        Function1 builtIn = RemoteConfig.validator;
        Intrinsics.checkNotNullParameter(builtIn, "builtIn");

        HttpApiException httpApiException = throwable instanceof HttpApiException ? (HttpApiException) throwable : null;
        Number code;
        String errorCode;
        // An HttpApiException whose code is null takes the cause-chain path below like any other
        // exception.
        if (httpApiException != null && (code = httpApiException.code) != null) {
            errorCode = String.valueOf(code.intValue());
        } else {
            // The identity set ends the walk when a throwable repeats, so a cyclic cause chain
            // yields no code instead of looping. The first matching throwable along the chain
            // decides the code.
            Set seen = Collections.newSetFromMap(new IdentityHashMap<>());
            Throwable current = throwable;
            while (true) {
                if (current == null || !seen.add(current)) {
                    errorCode = null;
                    break;
                }
                if (current instanceof UnknownHostException) {
                    errorCode = "NETWORK_DNS_FAILED";
                    break;
                }
                if (current instanceof CertificateException || current instanceof CertPathValidatorException
                        || current instanceof SSLPeerUnverifiedException) {
                    errorCode = "NETWORK_TLS_CERTIFICATE_FAILED";
                    break;
                }
                current = current.getCause();
            }
        }

        if (errorCode != null) {
            String remote = RemoteConfig.getAppError(errorCode);
            if (remote != null && !StringsKt.isBlank(remote)) {
                return remote;
            }
            // A blank remote message also falls through to this lookup, and a null result keeps
            // fallback.
            String local = (String) builtIn.invoke(errorCode);
            if (local != null) {
                fallback = local;
            }
        }
        return fallback;
    }

    /**
     * Builds a rounded key background whose fill cycles through six colours by index. Remainders 0
     * to 4 each select their own colour; remainder 5, and every negative remainder from a negative
     * index, gets rgb(190, 94, 38). For example, index 7 takes the colour of index 1. A white
     * border is drawn only when strokePx is positive.
     */
    public static GradientDrawable createKeyDrawable(int index, int radiusPx, int strokePx) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radiusPx);
        int colorIndex = index % 6;
        gd.setColor(colorIndex != 0
                ? colorIndex != 1
                ? colorIndex != 2
                ? colorIndex != 3 ? colorIndex != 4 ? Color.rgb(190, 94, 38) : Color.rgb(105, 112, 125) : Color.rgb(190, 151, 38)
                : Color.rgb(44, 137, 83) : Color.rgb(42, 108, 177) : Color.rgb(190, 58, 58));
        if (strokePx > 0) {
            gd.setStroke(strokePx, -1);
        }
        return gd;
    }

    /**
     * Writes a VodItem under the keys parseVodItems reads. org.json's put removes a key when given
     * null, so null optional fields are left out and read back as null. A JSONException, for
     * instance from a non-finite rating, is rethrown without being declared.
     */
    public static final JSONObject vodItemToJson(VodItem item) {
        try {
            Intrinsics.checkNotNullParameter(item, "item");
            JSONObject obj = new JSONObject()
                    .put("id", item.id)
                    .put("title", item.title)
                    .put("content_type", item.contentType)
                    .put("has_play_url", item.hasPlayUrl)
                    .put("play_url", item.playUrl)
                    .put("poster_url", item.posterUrl)
                    .put("poster_landscape_url", item.posterLandscapeUrl)
                    .put("release_year", item.releaseYear)
                    .put("rating_imdb", item.ratingImdb)
                    .put("series_status", item.seriesStatus)
                    .put("total_episodes_expected", item.totalEpisodesExpected)
                    .put("match_source", item.matchSource)
                    .put("is_updating", item.isUpdating)
                    .put("episode_count", item.episodeCount);
            Intrinsics.checkNotNullExpressionValue(obj, "put(...)");
            return obj;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /** Deletes the file only when it lies inside the given base directory. */
    public static void deleteCachedFile(File baseDir, String path) {
        // Blank paths, and files that no longer exist, are no-ops.
        if (path == null || StringsKt.isBlank(path)) {
            return;
        }
        try {
            File target = new File(path);
            if (!target.exists()) {
                return;
            }
            // Both paths are canonicalized first, which resolves ".." segments and symbolic links,
            // so the prefix comparison sees the file's real location.
            String canonicalTarget = target.getCanonicalPath();
            Intrinsics.checkNotNullExpressionValue(canonicalTarget, "getCanonicalPath(...)");
            String canonicalBase = baseDir.getCanonicalPath();
            Intrinsics.checkNotNullExpressionValue(canonicalBase, "getCanonicalPath(...)");
            if (!StringsKt.startsWith(canonicalTarget, canonicalBase, false)) {
                return;
            }
            // The boolean result of delete and any exception are ignored, so callers get no signal
            // of failure.
            target.delete();
        } catch (Throwable ignored) {
            // ignored
        }
    }

    /**
     * Serializes records into the array loadPlayHistory reads and skips any vodId of 0 or below.
     * Null fields such as framePath are omitted by put and read back as null; a missing
     * episodeNumber reads as 0 and then becomes null. List order is kept and nothing is
     * deduplicated here.
     */
    public static String serializePlayHistory(List<HistoryItem> list) {
        try {
            JSONArray arr = new JSONArray();
            for (HistoryItem item : list) {
                if (item.vodId > 0L) {
                    JSONObject obj = new JSONObject();
                    obj.put("vodId", item.vodId);
                    obj.put("title", item.title);
                    obj.put("episodeId", item.episodeId);
                    obj.put("episodeNumber", item.episodeNumber);
                    obj.put("progressPercent", item.progressPercent);
                    obj.put("positionMs", item.positionMs);
                    obj.put("durationMs", item.durationMs);
                    obj.put("framePath", item.framePath);
                    obj.put("posterUrl", item.posterUrl);
                    obj.put("posterLandscapeUrl", item.posterLandscapeUrl);
                    obj.put("updatedAtMs", item.updatedAtMs);
                    arr.put(obj);
                }
            }
            String result = arr.toString();
            Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
            return result;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Null gives "--". Otherwise count selects the plural form and is also the format argument, so
     * one value drives both the wording and the number shown.
     */
    public static String formatPluralCount(Context context, Integer count) {
        Intrinsics.checkNotNullParameter(context, "context");
        String text;
        if (count == null) {
            text = "--";
        } else {
            text = context.getResources().getQuantityString(2131820547, count.intValue(), count);
            Intrinsics.checkNotNullExpressionValue(text, "getQuantityString(...)");
        }
        return text;
    }

    /**
     * Reads a category whose keys vary in spelling, taking the first key present: id, then
     * category_id, else 0; name, then category_name, then title, else empty; sort_order, then
     * sortOrder, then order, else 0. For the image, the first of twelve keys whose
     * JsonUtils.readString result is non-null is resolved against baseUrl, and null is passed on
     * when there is none.
     */
    public static VodCategory parseCategory(String baseUrl, JSONObject json) {
        String name;
        long categoryId = json.has("id") ? json.optLong("id") : json.has("category_id") ? json.optLong("category_id") : 0L;
        if (json.has("name")) {
            name = json.optString("name");
        } else if (json.has("category_name")) {
            name = json.optString("category_name");
        } else {
            name = json.has("title") ? json.optString("title") : "";
        }
        Intrinsics.checkNotNull(name);
        int sortOrder = json.has("sort_order") ? json.optInt("sort_order", 0) : (json.has("sortOrder") ? json.optInt("sortOrder", 0) : (json.has("order") ? json.optInt("order", 0) : 0));
        String imageUrl = JsonUtils.resolveUrl((String) CollectionsKt.firstOrNull(ArraysKt.filterNotNull(new String[]{JsonUtils.readString("image_url", json),
                JsonUtils.readString("image", json), JsonUtils.readString("logo_url", json),
                JsonUtils.readString("logo", json), JsonUtils.readString("icon_url", json),
                JsonUtils.readString("icon", json), JsonUtils.readString("cover_url", json),
                JsonUtils.readString("cover", json), JsonUtils.readString("poster_url", json),
                JsonUtils.readString("poster", json), JsonUtils.readString("thumbnail", json),
                JsonUtils.readString("thumb_url", json)})), baseUrl);
        return new VodCategory(sortOrder, categoryId, name, imageUrl);
    }

    public static boolean hasInputType(EditText editText) {
        // Input type 0 is InputType.TYPE_NULL, so true means any other input type is set.
        return editText.getInputType() != 0;
    }

    /** Drops invalid entries, sorts them and keeps the first entry per vodId. */
    public static ArrayList dedupeByVodId(List list) {
        Intrinsics.checkNotNullParameter(list, "items");
        ArrayList<HistoryItem> valid = new ArrayList<>();
        for (Object element : list) {
            if (((HistoryItem) element).vodId > 0L) {
                valid.add((HistoryItem) element);
            }
        }
        // The first entry per vodId after sorting is kept, so this comparator decides which
        // duplicate survives.
        // Newest first (updatedAtMs descending).
        Iterable sorted = CollectionsKt.sortedWith(valid, (a, b) -> ComparisonsKt.compareValues(b.updatedAtMs, a.updatedAtMs));
        // sortedWith is stable, so among records with equal updatedAtMs the one earlier in the
        // input wins. The input list is left unmodified and a new list is returned.
        HashSet<Long> seen = new HashSet<>();
        ArrayList<HistoryItem> out = new ArrayList<>();
        for (Object element : sorted) {
            HistoryItem item = (HistoryItem) element;
            if (seen.add(item.vodId)) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Maps a service error code to a severity, title and message. Some codes share one state: 4040
     * and 4042, 4011 and 4017, and 4080 through 4089. Any unlisted code gets the TOAST default, so
     * the result is never null.
     */
    public static ErrorUiState mapErrorCode(int code) {
        ErrorUiState state;
        switch (code) {
            case 4040:
            case 4042:
                state = new ErrorUiState(ErrorSeverity.TOAST, "\u5185\u5bb9\u4e0d\u5b58\u5728", "\u8bf7\u5237\u65b0\u540e\u91cd\u8bd5");
                break;
            case 4051:
                state = new ErrorUiState(ErrorSeverity.MODAL, "\u5151\u6362\u5931\u8d25", "\u5151\u6362\u7801\u4e0d\u5b58\u5728");
                break;
            case 4052:
                state = new ErrorUiState(ErrorSeverity.MODAL, "\u5145\u503c\u5931\u8d25",
                        "\u5145\u503c\u5361\u4e0d\u5b58\u5728");
                break;
            case 4074:
                state = new ErrorUiState(ErrorSeverity.MODAL, "\u5145\u503c\u5931\u8d25",
                        "\u5145\u503c\u5361\u5df2\u8fc7\u671f");
                break;
            case 4075:
                state = new ErrorUiState(ErrorSeverity.MODAL, "\u5145\u503c\u5931\u8d25",
                        "\u8be5\u5361\u4e0d\u9002\u7528\u4e8e\u5f53\u524d App");
                break;
            case 4011:
            case 4017:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN, "\u767b\u5f55\u5df2\u5931\u6548",
                        "\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case 4012:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN, "\u8d26\u53f7\u5df2\u505c\u7528",
                        "\u8bf7\u8054\u7cfb\u8fd0\u8425\u5546");
                break;
            case 4013:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN, "\u8ba2\u9605\u5df2\u5230\u671f",
                        "\u8bf7\u4f7f\u7528\u5145\u503c\u5361\u7eed\u8d39\u6216\u5728\u7ebf\u652f\u4ed8\u8ba2\u9605");
                break;
            case 4015:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN,
                        "\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55",
                        "\u6b64\u8bbe\u5907\u5df2\u88ab\u8e22\u4e0b\u7ebf\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case 4016:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u8bbe\u5907\u6570\u5df2\u8fbe\u4e0a\u9650",
                        "\u8bf7\u5728\u300c\u6211\u7684-\u8bbe\u5907\u300d\u4e2d\u79fb\u9664\u65e7\u8bbe\u5907\u540e\u91cd\u8bd5");
                break;
            case 4018:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN,
                        "\u8bbe\u5907\u4f1a\u8bdd\u5df2\u5931\u6548",
                        "\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case 4019:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN, "\u5b89\u88c5\u5305\u5f02\u5e38",
                        "\u68c0\u6d4b\u5230\u975e\u5b98\u65b9\u5b89\u88c5\u5305\uff0c\u8bf7\u4ece\u6b63\u89c4\u6e20\u9053\u91cd\u65b0\u5b89\u88c5");
                break;
            case 4063:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN, "\u9700\u8981\u5347\u7ea7",
                        "\u5f53\u524d\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7 APK");
                break;
            case 4064:
                state = new ErrorUiState(ErrorSeverity.MODAL, "\u5151\u6362\u5931\u8d25",
                        "\u5151\u6362\u7801\u5df2\u8fc7\u671f");
                break;
            case 4065:
                state = new ErrorUiState(ErrorSeverity.MODAL, "\u5151\u6362\u5931\u8d25",
                        "\u5151\u6362\u7801\u5df2\u88ab\u4f7f\u7528");
                break;
            case 4067:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u5145\u503c\u5931\u8d25",
                        "\u5145\u503c\u5361\u5df2\u88ab\u4f7f\u7528");
                break;
            case 4068:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u5145\u503c\u5931\u8d25",
                        "\u5145\u503c\u5361\u5df2\u7981\u7528");
                break;
            case 4069:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u5145\u503c\u5931\u8d25",
                        "\u5361\u53f7\u6216\u5bc6\u7801\u9519\u8bef");
                break;
            case 4080:
            case 4081:
            case 4082:
            case 4083:
            case 4084:
            case 4085:
            case 4086:
            case 4087:
            case 4088:
            case 4089:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u65e0\u6cd5\u9886\u53d6",
                        "\u8bf7\u6309\u63d0\u793a\u64cd\u4f5c\u6216\u8054\u7cfb\u8fd0\u8425\u5546");
                break;
            case 4091:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u627e\u56de\u5931\u8d25",
                        "\u627e\u56de\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u6838\u5bf9\u7167\u7247\u540e\u91cd\u8bd5");
                break;
            case 4092:
                state = new ErrorUiState(ErrorSeverity.MODAL,
                        "\u627e\u56de\u5931\u8d25",
                        "\u5c1d\u8bd5\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7 30 \u5206\u949f\u540e\u518d\u8bd5");
                break;
            case 4093:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN,
                        "\u5b89\u88c5\u5305\u4e0d\u5339\u914d",
                        "\u5f53\u524d\u5b89\u88c5\u5305\u4e0e\u60a8\u7684\u670d\u52a1\u4e0d\u5339\u914d\uff0c\u8bf7\u5b89\u88c5\u6b63\u786e\u7248\u672c");
                break;
            case 4094:
                state = new ErrorUiState(ErrorSeverity.FULLSCREEN,
                        "\u8bbe\u5907\u4e0d\u53d7\u652f\u6301",
                        "\u5f53\u524d\u673a\u578b\u4e0d\u5728\u670d\u52a1\u8303\u56f4\u5185\uff0c\u8bf7\u8054\u7cfb\u670d\u52a1\u5546");
                break;
            default:
                state = new ErrorUiState(ErrorSeverity.TOAST,
                        "\u64cd\u4f5c\u5931\u8d25",
                        "\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                break;
        }
        // A configured message for the code replaces the built-in one.
        Function1 overrides = errorMessageOverrides;
        String message = null;
        if (overrides != null) {
            String override = (String) overrides.invoke(code);
            if (override != null && !StringsKt.isBlank(override)) {
                message = override;
            }
        }
        if (message != null) {
            ErrorSeverity severity = state.severity;
            Intrinsics.checkNotNullParameter(severity, "severity");
            String title = state.title;
            Intrinsics.checkNotNullParameter(title, "title");
            // Only the message is replaced; the severity and title chosen by the switch stay.
            state = new ErrorUiState(severity, title, message);
        }
        return state;
    }

    /** The upgrade launcher's (UpgradeLauncher) names for the HTTPS URL and SHA-256 checks of HttpsUris.kt. */
    public static android.net.Uri parseHttpsUrl(String url) {
        // Delegates unchanged to HttpsUrisKt, whose rules decide which URLs are accepted and when
        // null is returned.
        return HttpsUrisKt.parseHttpsUri(url);
    }

    public static String normalizeSha256(String sha256) {
        // Calls HttpsUrisKt.validateSha256Hex, not the validateSha256Hex method in this class.
        return HttpsUrisKt.validateSha256Hex(sha256);
    }

    /**
     * Trims and lower-cases the input, then accepts it only if it is exactly 64 characters of 0-9
     * and a-f, so uppercase hex passes after lower-casing. Null, any other length or any other
     * character gives null.
     */
    public static String validateSha256Hex(String hex) {
        String normalized = null;
        if (hex != null) {
            String trimmed = StringsKt.trim((CharSequence) hex).toString();
            if (trimmed != null) {
                normalized = trimmed.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(normalized, "toLowerCase(...)");
            }
        }

        String target = normalized != null ? normalized : "";
        if (target.length() != 64) {
            return null;
        } else {
            for (int i = 0; i < target.length(); i++) {
                char current = target.charAt(i);
                // ':' follows '9' and 'g' follows 'f', so these half-open ranges cover exactly the
                // hex digits.
                if (!('0' <= current && current < ':') && !('a' <= current && current < 'g')) {
                    return null;
                }
            }
            return target;
        }
    }

    /**
     * Fills in the poster and meta of favourites from their VOD details and stores them. Items
     * whose details cannot be loaded are left out of the result.
     */
    public static List<app.vod.ui.FavoriteVodItem> enrichFavorites(Context context, List<app.vod.ui.FavoriteVodItem> items) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppContainer container = AppContainer.from(context);
        ArrayList<app.vod.ui.FavoriteVodItem> result = new ArrayList<>();
        for (app.vod.ui.FavoriteVodItem item : items) {
            VodDetail detail;
            try {
                // runBlocking holds the calling thread until the request finishes, so items are
                // fetched one after another and the call lasts as long as all requests together.
                detail = (VodDetail) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> container.api.getVodDetail(item.id, cont));
            } catch (Throwable ignored) {
                continue;
            }
            // Portrait poster is preferred, then landscape; a blank one keeps the stored poster.
            String poster = detail.posterPortraitUrl != null && !StringsKt.isBlank(detail.posterPortraitUrl) ? detail.posterPortraitUrl : detail.posterLandscapeUrl;
            if (poster == null || StringsKt.isBlank(poster)) {
                poster = item.posterUrl;
            }
            Integer seasonCount = null;
            if ("tv".equals(detail.contentType)) {
                // A failed or empty episode lookup leaves the count null rather than zero.
                try {
                    List<?> episodes = (List<?>) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            (scope, cont) -> container.api.getEpisodes(item.id, cont));
                    seasonCount = episodes.isEmpty() ? null : episodes.size();
                } catch (Throwable ignored) {
                }
            }
            String meta = app.vod.ui.VodDisplayUtilsKt.formatDetailMeta(context, detail, seasonCount);
            app.vod.ui.FavoriteVodItem enriched = app.vod.ui.FavoriteVodItem.copy(item, poster, meta, 0);
            // The store is reloaded per item, so an entry removed meanwhile is not written back.
            List<app.vod.ui.FavoriteVodItem> current = app.vod.ui.FavoritesStore.loadFavorites(context);
            ArrayList<app.vod.ui.FavoriteVodItem> updated = new ArrayList<>(current.size());
            boolean changed = false;
            for (app.vod.ui.FavoriteVodItem stored : current) {
                // Only a stored entry with the same id that differs from the enriched value is
                // rebuilt, from the stored entry, so its other fields are kept. The store is saved
                // only when one changed, so repeated runs with unchanged details do not write.
                if (stored.id == item.id && !stored.equals(enriched)) {
                    stored = app.vod.ui.FavoriteVodItem.copy(stored, poster, meta, 0);
                    changed = true;
                }
                updated.add(stored);
            }
            if (changed) {
                app.vod.ui.FavoritesStore.saveFavorites(context, updated);
            }
            // The enriched item is returned even when no stored entry matched its id.
            result.add(enriched);
        }
        return result;
    }

    /**
     * Stands in a key frame for history records that have none: the title's landscape (else
     * portrait) poster is saved under files/history_frames and its path stored in the record.
     * Returns the new frame path per vodId; records whose poster cannot be had are left out.
     */
    public static Map<Long, String> hydratePlayHistoryFrames(Context context, List<HistoryItem> items) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppContainer container = AppContainer.from(context);
        LinkedHashMap<Long, String> paths = new LinkedHashMap<>();
        File dir = new File(context.getFilesDir(), "history_frames");
        for (HistoryItem item : items) {
            try {
                VodDetail detail = (VodDetail) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> container.api.getVodDetail(item.vodId, cont));
                String url = detail.posterLandscapeUrl != null && !StringsKt.isBlank(detail.posterLandscapeUrl) ? detail.posterLandscapeUrl : detail.posterPortraitUrl;
                if (url == null || StringsKt.isBlank(url)) {
                    continue;
                }
                // mkdirs runs per item, only for items with a usable poster URL, and does nothing
                // once the directory exists.
                dir.mkdirs();
                // Frames are named by vodId, so a later run for the same title overwrites the same
                // file.
                File frame = new File(dir, item.vodId + ".jpg");
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                try (java.io.InputStream in = connection.getInputStream(); java.io.OutputStream out = new java.io.FileOutputStream(frame)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // With a non-empty buffer, read returns at least one byte or -1 at end of
                    // stream, and -1 ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // A path is recorded only after the copy finished without an exception; any
                // failure skips the item.
                paths.put(item.vodId, frame.getAbsolutePath());
            } catch (Throwable ignored) {
            }
        }
        if (!paths.isEmpty()) {
            // The paths go into the stored records too, so the next render keeps them.
            List<HistoryItem> history = loadPlayHistory(context);
            ArrayList<HistoryItem> updated = new ArrayList<>(history.size());
            for (HistoryItem item : history) {
                String framePath = paths.get(item.vodId);
                updated.add(framePath == null ? item : new HistoryItem(item.vodId, item.title, item.episodeId, item.progressPercent,
                        item.positionMs, item.durationMs, framePath, item.posterUrl, item.updatedAtMs, item.episodeNumber, item.posterLandscapeUrl));
            }
            // The loaded list is already unique per vodId and newest first, and this rewrite keeps
            // that order.
            context.getSharedPreferences("vod_play_history", 0).edit().putString("items", serializePlayHistory(updated)).apply();
        }
        return paths;
    }

    /**
     * Removes every history record of vodId with its cached frames and keeps a deletion marker
     * (at most 200, newest first) so a cloud merge does not bring it back. Returns the vodId.
     */
    public static Long deletePlayHistoryRecord(Context context, long vodId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A vodId of 0 or below changes nothing but is still returned.
        if (vodId > 0) {
            List<HistoryItem> history = loadPlayHistory(context);
            File filesDir = context.getFilesDir();
            ArrayList<HistoryItem> remaining = new ArrayList<>();
            for (HistoryItem item : history) {
                if (item.vodId == vodId) {
                    // Cached frame files are deleted before their entries leave the stored list.
                    deleteCachedFile(filesDir, item.framePath);
                } else {
                    remaining.add(item);
                }
            }
            // Marking an id again only updates its time; its position in this map does not matter,
            // because the entries are sorted next.
            LinkedHashMap<Long, Long> deletedIds = new LinkedHashMap<Long, Long>(loadDeletedIds(context));
            deletedIds.put(vodId, System.currentTimeMillis());
            ArrayList<Map.Entry<Long, Long>> markers = new ArrayList<>(deletedIds.entrySet());
            // Newest marker first, so taking 200 keeps the most recent deletions; with 201 markers
            // the oldest is dropped.
            Collections.sort(markers, (a, b) -> Long.compare(b.getValue(), a.getValue()));
            JSONObject deletedJson = new JSONObject();
            try {
                for (Map.Entry<Long, Long> marker : CollectionsKt.take(markers, 200)) {
                    deletedJson.put(String.valueOf(marker.getKey()), marker.getValue().longValue());
                }
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
            // One editor writes the remaining history and the markers together.
            context.getSharedPreferences("vod_play_history", 0).edit()
                    .putString("items", serializePlayHistory(remaining))
                    .putString("deleted", deletedJson.toString())
                    .apply();
        }
        return vodId;
    }

    /**
     * Throws the given Throwable unchanged. The cast to the type variable is erased, so a checked
     * exception passes without a throws clause. It never returns; the RuntimeException return type
     * only lets callers write throw rethrowUnchecked(ex), so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    /** Whole days until the account's expiry (parseRemainingDays), or null without a date. */
    public static Integer daysUntilExpiry(String expiresAt) {
        // Gives the same result as parseRemainingDays: null for a missing or unreadable value,
        // otherwise 0 or more days.
        return parseRemainingDays(expiresAt);
    }

    /** "Days left: N", the account line of the karaoke settings panel. */
    public static String formatEpisodeCount(Context context, int days) {
        // Formats the itv_days_left string resource with days as its only argument.
        return context.getString(com.dralera.client.R.string.itv_days_left, days);
    }
}
