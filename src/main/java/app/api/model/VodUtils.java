package app.api.model;

import app.playback.FocusChangeHandler;
import app.playback.InteractionTouchListener;
import app.playback.ViewHelper;
import app.playback.FocusHandler;
import app.playback.LayoutChangeDispatcher;
import app.playback.RemoteKeyListener;

import app.security.ArrayUtils;
import app.security.ListUtils;
import app.security.TlsHelper;
import app.security.ArrayUtils2;
import app.security.ListUtil;
import app.security.EmptyListHolder;
import app.security.EmptyMapHolder;
import app.security.MapUtil;

import app.cache.statement.HexTable;
import app.subtitle.SubtitleSet;
import app.config.RemoteConfig;
import app.box.HttpApiException;
import app.box.FailoverConfig;
import app.box.AwaitRateLimit;
import app.box.AuthMode;
import app.history.HistoryItem;
import app.upgrade.ChallengeTileClickListener;
import app.upgrade.BackKeyListener;
import app.upgrade.ChallengeCompletionTask;
import app.upgrade.ChallengeLoadCoroutine;
import app.upgrade.FocusBorderListener;
import app.upgrade.ErrorUiState;
import app.upgrade.ErrorSeverity;
import app.upgrade.HumanVerificationInteraction;
import epg.HeaderTouchListener;

import com.dralera.client.ui.ktv.DismissListener;

import runtime.RuntimeChecks;
import runtime.DialogRef;
import runtime.ChannelState;
import runtime.TimeRef;
import runtime.ArityChecks;

import compat.DragMethodHolder;
import compat.JsonFields;
import measure.DimensionUtil;
import support.KeyboardUtils;
import support.ClosableHandle;
import functions.Func1;
import functions.Func2;
import text.StringUtils;
import text.StringHelper;
import text.StringUtils2;
import text.CharsetHolder;
import coroutines.TaskScope;
import coroutines.CoroutineLauncher;
import coroutines.SupervisorHandle;
import coroutines.CompletedFailure;
import dispatch.MainDispatcher;
import dispatch.ScopedCoroutine;
import continuations.ContinuationRef;
import intrinsics.SuspendMarker;
import common.CompareUtils;
import result.Failure;
import builders.RequestBuilder;
import builders.MapAccumulator;
import ranges.IntSpan;
import ranges.IntSpanIterator;
import ranges.ClosedIntSpan;
import futures.Waiter;
import futures.FutureBase;
import futures.FutureListener;
import curvefit.StartTimeComparator;
import curvefit.SplineInterpolator;
import curvefit.SinglePointInterpolator;
import curvefit.FallbackInterpolator;
import widget.TooltipSetter;
import widget.TooltipHandler;
import extractor.BitReader;
import extractor.StreamInput;
import wav.WavChunkHeader;
import parsing.ParseFailure;
import logging.LogUtil;
import holders.DialogHolder;
import app.vod.ui.PosterLoadHandler;
import net.UrlParts;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Assertions;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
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

/**
 * Static helpers for VOD parsing, play history, the verification dialog and bitstream and WAV
 * parsing; the abstract members are left to subclasses.
 */
public abstract class VodUtils {
    /**
     * Maps an error code to a replacement message; while null, no overrides apply.
     */
    public static Func1 errorMessageOverrides;

    public static final ArrayList<VodItem> parseVodItems(JSONArray arr) {
        // Entries that are not JSON objects are skipped.
        IntSpan range = RuntimeChecks.rangeUntil(0, arr.length());
        ArrayList<JSONObject> objs = new ArrayList<>();
        IntSpanIterator it = range.iterator();
        while (it.hasNext) {
            JSONObject obj = arr.optJSONObject(it.nextInt());
            if (obj != null) {
                objs.add(obj);
            }
        }

        ArrayList<VodItem> items = new ArrayList<>(ListUtil.sizeOf(objs));
        for (JSONObject obj : objs) {
            long id = obj.optLong("id");
            String title = obj.optString("title");
            RuntimeChecks.checkNotNullExpressionValue(title, "optString(...)");
            // Defaults are "movie" for content type and "unknown" for series status; the boolean
            // flags default to false.
            String contentType = obj.optString("content_type", "movie");
            RuntimeChecks.checkNotNullExpressionValue(contentType, "optString(...)");
            boolean hasPlayUrl = obj.optBoolean("has_play_url", false);
            // Optional fields become null when the key is missing or holds JSON null, so an absent
            // year or rating stays distinct from 0.
            String playUrl = obj.has("play_url") && !obj.isNull("play_url") ? obj.optString("play_url") : null;
            String posterUrl = obj.has("poster_url") && !obj.isNull("poster_url") ? obj.optString("poster_url") : null;
            String posterLandscapeUrl = obj.has("poster_landscape_url") && !obj.isNull("poster_landscape_url") ? obj.optString("poster_landscape_url") : null;
            Integer releaseYear = obj.has("release_year") && !obj.isNull("release_year") ? Integer.valueOf(obj.optInt("release_year")) : null;
            Double ratingImdb = obj.has("rating_imdb") && !obj.isNull("rating_imdb") ? Double.valueOf(obj.optDouble("rating_imdb")) : null;
            String seriesStatus = obj.optString("series_status", "unknown");
            RuntimeChecks.checkNotNullExpressionValue(seriesStatus, "optString(...)");
            Integer totalEpisodesExpected = obj.has("total_episodes_expected") && !obj.isNull("total_episodes_expected") ? Integer.valueOf(obj.optInt("total_episodes_expected")) : null;
            String matchSource = obj.has("match_source") && !obj.isNull("match_source") ? obj.optString("match_source") : null;
            boolean isUpdating = obj.optBoolean("is_updating", false);
            Integer episodeCount = obj.has("episode_count") && !obj.isNull("episode_count") ? Integer.valueOf(obj.optInt("episode_count")) : null;
            items.add(new VodItem(id, title, contentType, hasPlayUrl, playUrl, posterUrl, posterLandscapeUrl, releaseYear, ratingImdb, seriesStatus, totalEpisodesExpected, matchSource, isUpdating, episodeCount));
        }
        return items;
    }

    public static Long parseDateMillis(String value, String pattern, TimeZone zone) {
        Object result;
        try {
            // Locale.US keeps pattern and digit parsing independent of the device locale.
            // Non-lenient mode rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            format.setTimeZone(zone);
            Date parsed = format.parse(value);
            result = parsed != null ? parsed.getTime() : null;
        } catch (Throwable ex) {
            result = RuntimeChecks.createFailure(ex);
        }
        // Any parse error or exception yields null rather than propagating.
        return (Long) (result instanceof Failure ? null : result);
    }

    public static List loadPlayHistory(Context context) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        String raw = prefs.getString("items", null);
        // A missing or blank value returns the shared empty list.
        if (raw == null) {
            raw = "";
        }
        List result = EmptyListHolder.INSTANCE;
        if (StringUtils2.isBlank(raw)) {
            return result;
        }
        // Malformed JSON leaves result as the empty list, so a corrupt store reads as no history.
        try {
            JSONArray arr = new JSONArray(raw);
            RequestBuilder builder = new RequestBuilder();
            int i = 0;
            int len = arr.length();
            while (i < len) {
                JSONObject item = arr.optJSONObject(i);
                if (item != null) {
                    // Entries without a positive vodId are skipped.
                    long vodId = item.optLong("vodId", -1L);
                    if (vodId > 0L) {
                        String title = item.optString("title");
                        if (title == null) {
                            title = "";
                        }
                        long episodeId = item.optLong("episodeId", -1L);
                        int episodeNumber = item.optInt("episodeNumber", 0);
                        // An episode number of 0 or less is held as null.
                        Integer episodeNum = episodeNumber > 0 ? episodeNumber : null;
                        // Progress is clamped to 0..100 and times to at least 0, matching what
                        // recordPlayback writes.
                        int progress = RuntimeChecks.coerceIn(item.optInt("progressPercent", 0), 0, 100);
                        long positionMs = RuntimeChecks.coerceAtLeast(item.optLong("positionMs", 0L), 0L);
                        long durationMs = RuntimeChecks.coerceAtLeast(item.optLong("durationMs", 0L), 0L);
                        String framePath = item.optString("framePath");
                        if (framePath == null) {
                            framePath = "";
                        }

                        String posterUrl = item.optString("posterUrl");
                        if (posterUrl == null) {
                            posterUrl = "";
                        }
                        // Blank paths and URLs become null, the form recordPlayback treats as
                        // missing.
                        String posterUrlNorm = StringUtils2.isBlank(posterUrl) ? null : posterUrl;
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
                                StringUtils2.isBlank(framePath) ? null : framePath,
                                posterUrlNorm,
                                RuntimeChecks.coerceAtLeast(item.optLong("updatedAtMs", 0L), 0L),
                                episodeNum,
                                StringUtils2.isBlank(posterLandscapeUrl) ? null : posterLandscapeUrl));
                    }
                }
                i++;
            }
            // Duplicates in the stored array collapse to one entry per vodId.
            result = dedupeByVodId(TlsHelper.prepareBuild(builder));
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static Map loadDeletedIds(Context context) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        String raw = prefs.getString("deleted", null);
        if (raw == null) {
            raw = "";
        }
        if (StringUtils2.isBlank(raw)) {
            return EmptyMapHolder.INSTANCE;
        }

        Object result;
        try {
            JSONObject obj = new JSONObject(raw);
            MapAccumulator builder = new MapAccumulator();
            Iterator<String> iterator = obj.keys();
            RuntimeChecks.checkNotNullExpressionValue(iterator, "keys(...)");
            // Keys are vodIds as text, and keys that are not numbers are skipped. A missing or
            // non-numeric value reads as 0.
            while (iterator.hasNext()) {
                Long id;
                String key = iterator.next();
                RuntimeChecks.checkNotNull(key);
                id = StringHelper.toLongOrNull(key);
                if (id != null) {
                    builder.put(id, obj.optLong(key, 0L));
                }
            }
            result = builder.build();
        } catch (Throwable ex) {
            result = RuntimeChecks.createFailure(ex);
        }
        // Malformed JSON gives an empty map rather than an exception.
        return (Map) (result instanceof Failure ? EmptyMapHolder.INSTANCE : result);
    }

    /** Reads a value split over up to three bit fields; each field is only read when the previous one is saturated. */
    public static int readEscapedInt(BitReader reader, int bits1, int bits2, int bits3) {
        Assertions.checkArgument(Math.max(Math.max(bits1, bits2), bits3) <= 31);
        // These maxima mark a saturated field. With bits 5, 8 and 16 they are 31 and 255, so 31
        // then 10 gives 41, and 31, 255, 1000 gives 1286.
        int max1 = (1 << bits1) - 1;
        int max2 = (1 << bits2) - 1;
        // This is evaluated only for the check it makes on the combined range; the sum itself is
        // discarded.
        CompareUtils.checkedAdd(CompareUtils.checkedAdd(max1, max2), 1 << bits3);
        // Running out of bits at any stage returns -1 instead of a partial value.
        if (reader.bitsLeft() < bits1) {
            return -1;
        }
        int value = reader.readBits(bits1);
        if (value == max1) {
            if (reader.bitsLeft() < bits2) {
                return -1;
            }
            int second = reader.readBits(bits2);
            value += second;
            if (second == max2) {
                if (reader.bitsLeft() < bits3) {
                    return -1;
                }
                value += reader.readBits(bits3);
            }
        }
        return value;
    }

    /** Returns the whole days left until the given timestamp (seconds, millis or a date string), or null if unparsable. */
    public static Integer parseRemainingDays(String value) {
        String trimmed;
        if (value != null) {
            trimmed = StringUtils.trim(value).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringUtils2.isBlank(trimmed)) {
            return null;
        }
        Long expiresAtMs = null;
        // Exactly ten digits are read as Unix seconds and exactly thirteen as milliseconds. Any
        // other digit count falls through to date parsing.
        Pattern secondsPattern = Pattern.compile("^\\d{10}$");
        RuntimeChecks.checkNotNullExpressionValue(secondsPattern, "compile(...)");
        if (secondsPattern.matcher(trimmed).matches()) {
            Long seconds = StringHelper.toLongOrNull(trimmed);
            if (seconds != null) {
                expiresAtMs = seconds * 1000L;
            }
        } else {
            Pattern millisPattern = Pattern.compile("^\\d{13}$");
            RuntimeChecks.checkNotNullExpressionValue(millisPattern, "compile(...)");
            if (millisPattern.matcher(trimmed).matches()) {
                expiresAtMs = StringHelper.toLongOrNull(trimmed);
            } else {
                TimeZone localZone = TimeZone.getDefault();
                // SimpleDateFormat.parse accepts a matching prefix and ignores the rest. Each
                // pattern with seconds must therefore come before its shorter variant, or
                // "2030-01-01 10:20:30" would parse as 10:20 and lose the seconds. These patterns
                // use the device's default time zone.
                Iterator localPatterns = ArrayUtils2.listOf(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
                        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}).iterator();
                while (localPatterns.hasNext()) {
                    String pattern = (String) localPatterns.next();
                    RuntimeChecks.checkNotNull(localZone);
                    Long parsed = parseDateMillis(trimmed, pattern, localZone);
                    if (parsed != null) {
                        expiresAtMs = parsed;
                        break;
                    }
                }
                if (expiresAtMs == null) {
                    // Try the value with a "+hh:mm" offset turned into "+hhmm" and a trailing "Z" turned into "+0000".
                    Pattern offsetPattern = Pattern.compile("([+-]\\d{2}):(\\d{2})$");
                    RuntimeChecks.checkNotNullExpressionValue(offsetPattern, "compile(...)");
                    // The "Z" pattern letter takes an RFC 822 offset such as "+0800". For example
                    // "2030-01-01T08:00:00+08:00" becomes "2030-01-01T08:00:00+0800" here.
                    String compactOffset = offsetPattern.matcher(trimmed).replaceAll("$1$2");
                    RuntimeChecks.checkNotNullExpressionValue(compactOffset, "replaceAll(...)");
                    String[] variants = {trimmed, compactOffset,
                            StringUtils2.endsWith(trimmed, "Z", false) ? StringUtils.dropLastChar(trimmed).concat("+0000") : trimmed};
                    // The LinkedHashSet keeps the try order (original, compacted offset, Z
                    // replaced) and drops variants that came out identical to the original.
                    LinkedHashSet<String> candidates = new LinkedHashSet<>(MapUtil.mapCapacity(3));
                    for (int i = 0; i < 3; i++) {
                        candidates.add(variants[i]);
                    }
                    Iterable zonedPatterns = ArrayUtils2.listOf(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ"});
                    search:
                    for (String candidate : candidates) {
                        for (Object pattern : zonedPatterns) {
                            // UTC is only the fallback zone. The offset in the text decides the
                            // instant, and non-lenient "Z" requires one.
                            TimeZone utc = TimeZone.getTimeZone("UTC");
                            RuntimeChecks.checkNotNullExpressionValue(utc, "getTimeZone(...)");
                            Long parsed = parseDateMillis(candidate, (String) pattern, utc);
                            if (parsed != null) {
                                expiresAtMs = parsed;
                                break search;
                            }
                        }
                    }
                }
            }
        }
        if (expiresAtMs != null) {
            // Integer division truncates, so less than one second left (for example 999 ms) counts
            // as expired and yields 0 days.
            long remainingSeconds = (expiresAtMs - System.currentTimeMillis()) / 1000L;
            if (remainingSeconds <= 0L) {
                return 0;
            }
            double seconds = remainingSeconds;
            // Partial days round up: 86401 seconds left gives ceil(1.00001) = 2 days, while
            // exactly 86400 seconds gives 1.
            int days = (int) Math.ceil(seconds / 86400.0);
            return days >= 0 ? days : 0;
        }
        return null;
    }

    public static void savePlayHistory(Context context, List items) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        // Deduplicates and keeps at most the first 200 entries, the same cap recordPlayback
        // applies.
        String raw = serializePlayHistory(ListUtils.takeFirst(dedupeByVodId(items), 200));
        prefs.edit().putString("items", raw).apply();
    }

    public static String buildUrlWithQuery(UrlParts parts) {
        String base = parts.encodedPath();
        String query = parts.encodedQuery();
        // Only a null query omits "?"; an empty one still yields "path?".
        if (query == null) {
            return base;
        }
        return base + "?" + query;
    }

    /** Accepts only https URLs with a host and without user info. */
    public static Uri parseSecureApkUri(String apkUrl) {
        RuntimeChecks.checkNotNullParameter(apkUrl, "apkUrl");
        Object result;
        try {
            result = Uri.parse(apkUrl);
        } catch (Throwable ex) {
            result = RuntimeChecks.createFailure(ex);
        }
        Uri uri = (Uri) (result instanceof Failure ? null : result);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme != null) {
            String lowerScheme = scheme.toLowerCase(Locale.ROOT);
            RuntimeChecks.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
            if (lowerScheme.equals("https")) {
                String host = uri.getHost();
                if (host != null && !StringUtils2.isBlank(host)) {
                    String userInfo = uri.getUserInfo();
                    if (userInfo == null || userInfo.length() == 0) {
                        return uri;
                    }
                }
            }
        }
        return null;
    }

    public static TypedValue resolveThemeAttribute(Context context, int attrResId) {
        TypedValue tv = new TypedValue();
        return context.getTheme().resolveAttribute(attrResId, tv, true) ? tv : null;
    }

    public static boolean resolveThemeBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue tv = resolveThemeAttribute(context, attr);
        // Only boolean-typed attributes are read; an unresolved attribute or any other type gives
        // defaultValue.
        return tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN ? tv.data != 0 : defaultValue;
    }

    public static SubtitleSet resolveStyle(SubtitleSet style, String[] styleIds, Map styles) {
        int i = 0;
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            // A single id returns the map's own instance rather than a new set, so changing the
            // result changes the stored style.
            if (styleIds.length == 1) {
                return (SubtitleSet) styles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                // Several ids are merged into a new set in array order.
                SubtitleSet merged = new SubtitleSet();
                int length = styleIds.length;
                for (; i < length; i++) {
                    merged.merge((SubtitleSet) styles.get(styleIds[i]));
                }
                return merged;
            }
        } else {
            // A given style is merged in place and returned. An empty id array leaves style
            // unchanged, and with a null style returns null.
            if (styleIds != null && styleIds.length == 1) {
                style.merge((SubtitleSet) styles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                int length = styleIds.length;
                for (; i < length; i++) {
                    style.merge((SubtitleSet) styles.get(styleIds[i]));
                }
            }
        }
        return style;
    }

    public static TypedValue requireThemeAttribute(Context context, String materialComponentName, int attributeResId) {
        TypedValue tv = resolveThemeAttribute(context, attributeResId);
        // This never returns null. A missing attribute throws IllegalArgumentException naming the
        // component and the attribute.
        if (tv != null) {
            return tv;
        } else {
            String attrName = context.getResources().getResourceName(attributeResId);
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", materialComponentName, attrName));
        }
    }

    public static final void normalizeRelativePath(String input) {
        RuntimeChecks.checkNotNullParameter(input, "path");
        String sanitized = StringUtils.substringBeforeChar(StringUtils.substringBeforeChar(input, '?'), '#');
        if (StringUtils2.startsWith(sanitized, "http://", false) || StringUtils2.startsWith(sanitized, "https://", false)) {
            String afterScheme = StringUtils.substringAfterString(sanitized, "://");
            String hostPart = StringUtils.substringBeforeCharOr(afterScheme, '/', "");
            "/".concat(hostPart);
        }
    }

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
        RuntimeChecks.checkNotNullParameter(context, "context");
        // Ids of 0 or less are never stored; loadPlayHistory and serializePlayHistory drop them as
        // well.
        if (vodId <= 0L) {
            return;
        }

        long now = System.currentTimeMillis();
        // The loaded list is already deduplicated, so at most one entry matches vodId.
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
        boolean sameEpisode = existing != null && existing.episodeId == episodeId;

        // A blank frame path counts as missing. The old frame is reused only when the episode id
        // is unchanged.
        String finalFramePath = framePath != null && !StringUtils2.isBlank(framePath) ? framePath : null;
        if (finalFramePath == null) {
            finalFramePath = existing != null && sameEpisode ? existing.framePath : null;
        }

        Integer finalEpisodeNumber = episodeNumber;
        if (episodeNumber == null || episodeNumber <= 0) {
            // A missing or non-positive episode number is taken from the old entry only for the
            // same, positive episode id.
            finalEpisodeNumber = existing != null && sameEpisode && episodeId > 0L ? existing.episodeNumber : null;
        }

        int finalProgressPercent = RuntimeChecks.coerceIn(progressPercent, 0, 100);
        long finalPositionMs = RuntimeChecks.coerceAtLeast(positionMs, 0L);
        long finalDurationMs = RuntimeChecks.coerceAtLeast(durationMs, 0L);
        String finalPosterUrl = posterUrl == null || StringUtils2.isBlank(posterUrl) ? null : posterUrl;
        // Posters, unlike frames and episode numbers, are reused regardless of episode.
        if (finalPosterUrl == null) {
            finalPosterUrl = existing != null ? existing.posterUrl : null;
        }
        String finalPosterLandscape = posterLandscapeUrl == null || StringUtils2.isBlank(posterLandscapeUrl) ? null : posterLandscapeUrl;
        if (finalPosterLandscape == null) {
            finalPosterLandscape = existing != null ? existing.posterLandscapeUrl : null;
        }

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

        List<HistoryItem> updatedList = new ArrayList<>();
        // The new entry goes first and the old entry for this vodId is left out, so this title
        // moves to the front.
        updatedList.add(newItem);
        for (HistoryItem item : currentList) {
            if (item.vodId != vodId) {
                updatedList.add(item);
            }
        }

        // Frames of entries beyond the 200 cap are deleted before those entries are trimmed, while
        // their paths are still at hand.
        if (updatedList.size() > 200) {
            List<HistoryItem> overflow = ListUtils.copyList(updatedList.subList(200, updatedList.size()));
            Iterator<HistoryItem> overflowIterator = overflow.iterator();
            while (overflowIterator.hasNext()) {
                HistoryItem item = overflowIterator.next();
                File cacheDirForFrames = context.getFilesDir();
                RuntimeChecks.checkNotNullExpressionValue(cacheDirForFrames, "getFilesDir(...)");
                deleteCachedFile(cacheDirForFrames, item.framePath);
            }
            while (updatedList.size() > 200) {
                updatedList.remove(ArrayUtils2.lastIndex(updatedList));
            }
        }

        // The old frame is deleted only when the new entry no longer points at it, so a reused
        // path survives.
        if (existing != null && existing.framePath != null && !RuntimeChecks.areEqual(existing.framePath, newItem.framePath)) {
            File cacheDirForFrames = context.getFilesDir();
            RuntimeChecks.checkNotNullExpressionValue(cacheDirForFrames, "getFilesDir(...)");
            deleteCachedFile(cacheDirForFrames, existing.framePath);
        }

        SharedPreferences prefs = context.getSharedPreferences("vod_play_history", 0);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString("items", serializePlayHistory(updatedList)).apply();
    }

    public static void setTooltipText(View view, CharSequence text) {
        // From API 26 the platform tooltip is used; older versions go through TooltipHandler.
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipSetter.setTooltip(view, text);
        } else {
            TooltipHandler pending = TooltipHandler.pendingHandler;
            // A pending tooltip for this view is cancelled first, so it cannot appear with the old
            // text.
            if (pending != null && pending.anchor == view) {
                TooltipHandler.setPendingHandler(null);
            }
            // Empty or null text hides a visible tooltip on this view and removes the long-click
            // and hover listeners.
            if (TextUtils.isEmpty(text)) {
                TooltipHandler active = TooltipHandler.activeHandler;
                if (active != null && active.anchor == view) {
                    active.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new TooltipHandler(view, text);
            }
        }
    }

    public static void showToast(Context context, int messageResId) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        // Sizes are dp times density. At density 2 the padding is 48 by 28 px and the corner
        // radius 16 px.
        final float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(messageResId);
        view.setTextColor(-1);
        view.setTextSize(18.0f);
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
        toast.setDuration(0);
        toast.setGravity(17, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /** Shows the number-tile verification dialog with a shuffled 3x3 grid of digits 1..9. */
    public static void showHumanVerification(Context context, String code, Func1 onResult) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        TimeRef shownAt = new TimeRef();
        shownAt.value = System.currentTimeMillis();
        ArrayList interactions = new ArrayList<>();
        float density = context.getResources().getDisplayMetrics().density;
        // The layout is compact when the screen height is 600 dp or less; for example, 1080 px at
        // density 2 is 540 dp.
        boolean compact = context.getResources().getDisplayMetrics().heightPixels / density <= 600.0F;
        int tileHeightDp = compact ? 58 : 86;
        float titleSize = compact ? 84.0F : 108.0F;
        float tileTextSize = compact ? 32.0F : 48.0F;
        DialogRef tileNumbers = new DialogRef();
        // Digits 1..9 are shuffled for each dialog. The tile index, stored as the button tag, maps
        // to its digit through tileNumbers.
        List shuffled = ListUtils.toMutableList(new ClosedIntSpan(1, 9));
        Collections.shuffle(shuffled);
        tileNumbers.value = shuffled;
        DialogRef answerSequence = new DialogRef();
        answerSequence.value = EmptyListHolder.INSTANCE;
        DialogRef challengeText = new DialogRef();
        challengeText.value = "";
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(1);
        root.setGravity(1);
        root.setClipChildren(false);
        root.setClipToPadding(false);
        root.setPadding(dp(density, compact ? 18 : 30), dp(density, 8), dp(density, compact ? 18 : 30), dp(density, 10));
        int rootCorner = dp(density, 10);
        GradientDrawable rootBackground = new GradientDrawable();
        rootBackground.setCornerRadius(rootCorner);
        rootBackground.setColor(Color.rgb(48, 48, 48));
        root.setBackground(rootBackground);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(1);
        header.setGravity(17);
        header.setPadding(0, 0, 0, dp(density, compact ? 6 : 14));
        TextView headerView = new TextView(context);
        headerView.setText(context.getString(2131951897));
        headerView.setTextSize(18.0F);
        headerView.setTextColor(-1);
        headerView.setGravity(17);
        header.addView(headerView);
        TextView titleView = new TextView(context);
        titleView.setText(context.getString(2131951896));
        titleView.setTextSize(titleSize / 2);
        titleView.setTypeface(titleView.getTypeface(), 1);
        titleView.setTextColor(-1);
        titleView.setGravity(17);
        header.addView(titleView);
        root.addView(header, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(1);
        root.addView(grid, new LinearLayout.LayoutParams(-1, -2));
        ArrayList answerBoxes = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            TextView box = new TextView(context);
            box.setText("");
            box.setTextSize(32.0F);
            box.setTypeface(box.getTypeface(), 1);
            box.setTextColor(-1);
            box.setGravity(17);
            int boxCorner = dp(density, 8);
            GradientDrawable boxBackground = new GradientDrawable();
            boxBackground.setCornerRadius(boxCorner);
            boxBackground.setColor(Color.rgb(54, 60, 72));
            boxBackground.setStroke(3, Color.rgb(170, 180, 200));
            box.setBackground(boxBackground);
            answerBoxes.add(box);
        }
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(0);
        boxRow.setGravity(17);
        boxRow.setClipChildren(false);
        boxRow.setClipToPadding(false);
        boxRow.setPadding(0, dp(density, 12), 0, dp(density, 12));
        for (TextView box : (ArrayList<TextView>) answerBoxes) {
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dp(density, 72), dp(density, tileHeightDp));
            params.setMargins(dp(density, compact ? 4 : 6), 0, dp(density, compact ? 4 : 6), 0);
            boxRow.addView(box, params);
        }
        root.addView(boxRow, new LinearLayout.LayoutParams(-1, -2));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        RuntimeChecks.checkNotNullExpressionValue(dialog, "create(...)");
        // Back cancels the dialog; touches outside do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        LifecycleOwner owner;
        if (context instanceof LifecycleOwner) {
            owner = (LifecycleOwner) context;
        } else {
            owner = null;
        }
        // A LifecycleOwner context supplies its lifecycle scope. Otherwise a new supervisor scope
        // on the main dispatcher is created.
        TaskScope scope;
        if (owner != null) {
            scope = LifecycleOwnerKt.getLifecycleScope(owner);
        } else {
            SupervisorHandle job = CoroutineLauncher.supervisorJob();
            scope = CoroutineLauncher.scopeOf(CompareUtils.plus(job, MainDispatcher.INSTANCE));
        }
        ChannelState inputCount = new ChannelState();
        TimeRef lockedUntil = new TimeRef();
        ChannelState failureCount = new ChannelState();
        Handler handler = new Handler(Looper.getMainLooper());
        ArrayList tileButtons = new ArrayList<>(9);
        LinkedHashSet tapped = new LinkedHashSet<>();
        ArrayList entered = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(0);
            grid.addView(rowLayout, new LinearLayout.LayoutParams(-1, -2));
            for (int column = 0; column < 3; column++) {
                int index = row * 3 + column;
                Button button = new Button(context);
                button.setTag(Integer.valueOf(index));
                button.setText(String.valueOf(((Number) ((List) tileNumbers.value).get(index)).intValue()));
                button.setTextSize(tileTextSize);
                button.setTypeface(button.getTypeface(), 1);
                button.setAllCaps(false);
                button.setFocusable(true);
                button.setMinWidth(0);
                button.setMinHeight(0);
                button.setPadding(0, 0, 0, 0);
                button.setIncludeFontPadding(false);
                button.setTextColor(-1);
                button.setBackground(createKeyDrawable(index, dp(density, 8), 0));
                button.setOnFocusChangeListener(new FocusBorderListener(density, index));
                button.setOnTouchListener(new InteractionTouchListener(interactions, 8));
                button.setOnClickListener(new ChallengeTileClickListener(index, lockedUntil, tapped, challengeText,
                        answerSequence, tileNumbers, entered, answerBoxes, inputCount, tileButtons, scope, context,
                        shownAt, interactions, code, dialog, onResult, titleView, titleSize, failureCount, handler,
                        density, root));
                tileButtons.add(button);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, dp(density, tileHeightDp), 1.0F);
                params.setMargins(dp(density, compact ? 4 : 6), dp(density, compact ? 4 : 6), dp(density, compact ? 4 : 6),
                        dp(density, compact ? 4 : 6));
                rowLayout.addView(button, params);
            }
        }
        dialog.setOnKeyListener(new BackKeyListener(dialog, interactions));
        String tips = StringUtils.trim(RemoteConfig.getString("retips", "")).toString();
        DialogHolder tipsHolder;
        // The tips banner is built only when the remote "retips" text is non-blank after trimming.
        if (StringUtils2.isBlank(tips)) {
            tipsHolder = null;
        } else {
            float tipsDensity = context.getResources().getDisplayMetrics().density;
            boolean tipsCompact = context.getResources().getDisplayMetrics().heightPixels / tipsDensity <= 600.0F;
            TextView tipsView = new TextView(context);
            tipsView.setText(tips);
            tipsView.setTextSize(tipsCompact ? 26.0F : 30.0F);
            tipsView.setTextColor(Color.rgb(255, 214, 102));
            tipsView.setGravity(17);
            tipsView.setSingleLine(true);
            tipsView.setMarqueeRepeatLimit(-1);
            tipsView.setEllipsize(TextUtils.TruncateAt.END);
            float horizontalPadding = 24 * tipsDensity;
            int leftPadding = DimensionUtil.roundToInt(horizontalPadding);
            float verticalPadding = 14 * tipsDensity;
            tipsView.setPadding(leftPadding, DimensionUtil.roundToInt(verticalPadding), DimensionUtil.roundToInt(horizontalPadding),
                    DimensionUtil.roundToInt(verticalPadding));
            tipsView.addOnLayoutChangeListener(new LayoutChangeDispatcher(1, tipsView));
            Dialog tipsDialog = new Dialog(context);
            tipsDialog.setContentView(tipsView, new ViewGroup.LayoutParams(-1, -2));
            tipsDialog.setCancelable(false);
            tipsDialog.setCanceledOnTouchOutside(false);
            Window tipsWindow = tipsDialog.getWindow();
            if (tipsWindow != null) {
                tipsWindow.setBackgroundDrawable(new ColorDrawable(0));
                tipsWindow.setGravity(49);
                tipsWindow.setLayout(-1, -2);
                tipsWindow.setDimAmount(0.0F);
                // Clearing flag 2 turns off dimming behind. Flags 8, 16 and 32 make the banner not
                // focusable, not touchable and not touch-modal, so input reaches the verification
                // dialog.
                tipsWindow.clearFlags(2);
                tipsWindow.addFlags(56);
            }
            tipsHolder = new DialogHolder(tipsDialog);
        }
        dialog.setOnDismissListener(new DismissListener(tipsHolder, handler, context, scope, 1));
        dialog.show();
        // The banner is shown after the dialog, so its window is added above it.
        if (tipsHolder != null) {
            ((Dialog) tipsHolder.value).show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            window1.setLayout(-2, -2);
        }
        // Tiles start disabled; startLockout sets the title and launches the challenge load.
        startLockout(context, scope, titleView, titleSize, tileButtons, code, shownAt, challengeText, answerSequence,
                inputCount, entered, interactions, tapped, tileNumbers, answerBoxes, root, density, dialog);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
     */
    public static final int dp(float density, int value) {
        return DimensionUtil.roundToInt(value * density);
    }

    public static final void startLockout(
            Context context,
            TaskScope scope,
            TextView titleView,
            float titleSize,
            ArrayList tileButtons,
            String code,
            TimeRef shownAt,
            DialogRef challengeText,
            DialogRef answerSequence,
            ChannelState inputCount,
            ArrayList entered,
            ArrayList interactions,
            LinkedHashSet tapped,
            DialogRef tileNumbers,
            ArrayList answerBoxes,
            LinearLayout root,
            float density,
            AlertDialog dialog
    ) {
        String label = context.getString(2131951896);
        RuntimeChecks.checkNotNullExpressionValue(label, "getString(...)");
        setTitleText(titleView, titleSize, label);

        // Tiles are disabled before the load starts, so no tap can count before a challenge is in
        // place.
        disableButtons(tileButtons);

        CoroutineLauncher.launch(scope,
                null,
                null,
                new ChallengeLoadCoroutine(context,
                        code,
                        titleView,
                        titleSize,
                        tileButtons,
                        shownAt,
                        challengeText,
                        answerSequence,
                        inputCount,
                        entered,
                        interactions,
                        tapped,
                        tileNumbers,
                        answerBoxes,
                        root,
                        density,
                        dialog,
                        null),
                3);
    }

    public static final String formatRemainingMinutes(Context context, Long remainingMs) {
        // Rounds up to whole minutes: 60001 ms gives 2 and 1 ms gives 1. Null, zero or negative
        // input uses the second string.
        long remainingMinutes = ((remainingMs != null ? remainingMs.longValue() : 0L) + 59999L) / 60000L;
        String text;
        if (remainingMinutes > 0L) {
            text = context.getString(2131951899, Long.valueOf(remainingMinutes));
            RuntimeChecks.checkNotNull(text);
        } else {
            text = context.getString(2131951898);
            RuntimeChecks.checkNotNull(text);
        }
        return text;
    }

    public static final void disableButtons(ArrayList tiles) {
        for (Button button : (ArrayList<Button>) tiles) {
            button.setEnabled(false);
        }
    }

    public static final void setTitleText(TextView titleView, float titleSize, String text) {
        // The text size is half of titleSize; for example, 84 becomes 42, the same as the initial
        // title.
        titleView.setTextSize(titleSize / (float) 2);
        titleView.setText(text);
    }

    public static final String sha256Hex(String input) {
        try {
            // The result is 64 lowercase hex characters, the form validateSha256Hex accepts.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(CharsetHolder.UTF_8));
            RuntimeChecks.checkNotNullExpressionValue(digest, "digest(...)");
            return ArrayUtils.toHex(digest, HexTable.LOWER);
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    public static final EditText createStyledEditText(Context context, int paddingPx, int lpHeight, int hintRes, int inputType) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        String hintText = context.getString(hintRes);
        RuntimeChecks.checkNotNullExpressionValue(hintText, "getString(...)");
        SpannableString spannableHint = new SpannableString(hintText);
        // The hint is fixed at 14 dp, while typed text uses 26 sp.
        spannableHint.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableHint.length(), 33);
        editText.setHint(spannableHint);
        editText.setTextColor(-1);
        editText.setHintTextColor(-7696487);
        editText.setTextSize(26.0f);
        editText.setGravity(17);

        int dpCorner = 5;
        float cornerPx = dpCorner * context.getResources().getDisplayMetrics().density;
        // Both backgrounds share fill and corner and differ only in stroke: 1 dp normally and 2.5
        // dp white when focused. The focus handler switches between them.
        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setShape(0);
        normalBg.setCornerRadius(cornerPx);
        normalBg.setColor(654311423);
        normalBg.setStroke((int)(1 * context.getResources().getDisplayMetrics().density), 1728053247);

        cornerPx = dpCorner * context.getResources().getDisplayMetrics().density;
        GradientDrawable focusedBg = new GradientDrawable();
        focusedBg.setShape(0);
        focusedBg.setCornerRadius(cornerPx);
        focusedBg.setColor(654311423);
        focusedBg.setStroke((int)(2.5f * context.getResources().getDisplayMetrics().density), -1);

        editText.setBackground(normalBg);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        KeyboardUtils.suppressSoftInput(editText);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ViewHelper.clearEditFocusHighlight(editText);
        }
        DragMethodHolder.setTintList(editText, null);
        editText.setOnTouchListener(new HeaderTouchListener(editText, 5, context));
        editText.setOnKeyListener(new RemoteKeyListener(editText, 10, context));
        editText.setOnFocusChangeListener(new FocusHandler(focusedBg, normalBg, editText, context, 3));
        editText.setPadding(paddingPx, 0, paddingPx, 0);
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, lpHeight));
        return editText;
    }

    /** Returns "touch", "remote" or "mixed" depending on how the user answered. */
    public static final String describeInteractionMode(ArrayList interactions) {
        boolean usedTouch = false;
        for (HumanVerificationInteraction interaction : (ArrayList<HumanVerificationInteraction>) interactions) {
            if (RuntimeChecks.areEqual(interaction.type, "touch")) {
                usedTouch = true;
                break;
            }
        }
        boolean usedRemote = false;
        for (HumanVerificationInteraction interaction : (ArrayList<HumanVerificationInteraction>) interactions) {
            if (RuntimeChecks.areEqual(interaction.type, "dpad_navigation")
                    || RuntimeChecks.areEqual(interaction.type, "remote_confirm")) {
                usedRemote = true;
                break;
            }
        }
        // With no interactions at all, usedTouch stays false and the result is "remote".
        String mode = "touch";
        if (usedTouch && usedRemote) {
            mode = "mixed";
        } else if (!usedTouch) {
            mode = "remote";
        }
        return mode;
    }

    public static void skipDecoderConfigHeader(BitReader reader) {
        // Both flags are read before either optional field. The 5-bit field belonging to the first
        // flag therefore comes after the second flag in the stream.
        reader.skipBits(3);
        reader.skipBits(8);
        boolean firstFlag = reader.readBit();
        boolean secondFlag = reader.readBit();
        if (firstFlag) {
            reader.skipBits(5);
        }
        if (secondFlag) {
            reader.skipBits(6);
        }
    }

    public static final void onWrongAnswer(ChannelState inputCount, ChannelState failureCount, ArrayList entered,
            TimeRef lockedUntil, Context context, TextView titleView, ArrayList answerBoxes, LinkedHashSet tapped,
            ArrayList tileButtons, Handler handler, float titleSize, float density, TaskScope scope, String code,
            TimeRef shownAt, DialogRef challengeText, DialogRef answerSequence, ArrayList interactions,
            DialogRef tileNumbers, LinearLayout root, AlertDialog dialog) {
        // Count, entered digits, answer boxes and the tapped set are all reset, so the next
        // attempt starts empty.
        inputCount.value = 0;
        failureCount.value++;
        entered.clear();
        // From the third failure on, input stays locked for 30 seconds.
        long delay = Math.max(failureCount.value >= 3 ? 30000L : 1200L, 3000L);
        // Math.max keeps the delay at least 3000 ms: 3000 for the first two failures and 30000
        // from the third.
        lockedUntil.value = System.currentTimeMillis() + delay;
        String message = context.getString(2131951900);
        RuntimeChecks.checkNotNullExpressionValue(message, "getString(...)");
        setTitleText(titleView, titleSize, message);
        // The title shakes 10 dp each way. Each pass takes 20 ms, reversed and repeated 5 times,
        // giving six passes of about 120 ms in total.
        Animation shake = new TranslateAnimation(-(float) dp(density, 10), dp(density, 10), 0.0F, 0.0F);
        shake.setDuration(20L);
        shake.setRepeatMode(2);
        shake.setRepeatCount(5);
        titleView.startAnimation(shake);
        for (TextView box : (ArrayList<TextView>) answerBoxes) {
            box.setText("");
        }
        tapped.clear();
        for (Button button : (ArrayList<Button>) tileButtons) {
            button.setEnabled(false);
        }
        // The reload task runs after 3000 ms, while the second task runs only after delay, which
        // is 30 s from the third failure.
        handler.postDelayed(new ChallengeCompletionTask(context, scope, titleView, titleSize, tileButtons, code, shownAt,
                challengeText, answerSequence, inputCount, entered, interactions, tapped, tileNumbers, answerBoxes,
                root, density, dialog), 3000L);
        handler.postDelayed(new androidx.media3.common.util.o_2(failureCount, 19, tileButtons), delay);
    }

    public static void skipSpeakerConfig(BitReader reader) {
        int layoutType = reader.readBits(2);
        int azimuthBits = 6;
        if (layoutType == 0) {
            reader.skipBits(6);
            return;
        }
        int elevationBits = 5;
        // When too few bits are left, readEscapedInt gives -1, so the count becomes 0 and no
        // speaker entries are read.
        int speakerCount = readEscapedInt(reader, 5, 8, 16) + 1;
        if (layoutType == 1) {
            // Layout 1 stores a fixed 7 bits per speaker.
            reader.skipBits(speakerCount * 7);
        } else if (layoutType == 2) {
            // Fine angles use step 1 with 7-bit elevation and 8-bit azimuth. Coarse angles use
            // step 5 with 5-bit elevation and 6-bit azimuth, so a coarse azimuth field of 36 means
            // 180.
            boolean fineAngles = reader.readBit();
            int angleStep;
            if (fineAngles) {
                angleStep = 1;
            } else {
                angleStep = 5;
            }
            if (fineAngles) {
                elevationBits = 7;
            }
            if (fineAngles) {
                azimuthBits = 8;
            }
            for (int speaker = 0; speaker < speakerCount; speaker++) {
                int azimuth;
                // A set flag is followed by a 7-bit field. Azimuth stays 0 for it, so no pair bit
                // is read afterwards.
                if (reader.readBit()) {
                    reader.skipBits(7);
                    azimuth = 0;
                } else {
                    // The elevation field is present only when the 2-bit value is 3, and one extra
                    // bit follows only a non-zero elevation. The && order keeps both reads
                    // conditional.
                    if (reader.readBits(2) == 3 && reader.readBits(elevationBits) * angleStep != 0) {
                        reader.skipBit();
                    }
                    azimuth = reader.readBits(azimuthBits) * angleStep;
                    // Azimuths 0 and 180 carry no extra bit, and they never take the pair bit
                    // below either.
                    if (azimuth != 0 && azimuth != 180) {
                        reader.skipBit();
                    }
                    reader.skipBit();
                }
                // A symmetric pair covers the next speaker as well.
                if (azimuth != 0 && azimuth != 180 && reader.readBit()) {
                    speaker++;
                }
            }
        }
    }

    public static final String describeError(String fallback, Throwable throwable) {
        RuntimeChecks.checkNotNullParameter(throwable, "<this>");
        RuntimeChecks.checkNotNullParameter(fallback, "fallback");
        Func1 builtIn = RemoteConfig.builtInMessages;
        RuntimeChecks.checkNotNullParameter(builtIn, "builtIn");

        // An HttpApiException with a non-null code always uses that numeric code. One without a
        // code falls through to the cause-chain walk.
        HttpApiException httpApiException = throwable instanceof HttpApiException ? (HttpApiException) throwable : null;
        Number code;
        String errorCode;
        if (httpApiException != null && (code = httpApiException.code) != null) {
            errorCode = String.valueOf(code.intValue());
        } else {
            // The set compares by identity, so a cause chain that loops back to an earlier
            // throwable ends the walk instead of spinning forever.
            Set seen = Collections.newSetFromMap(new IdentityHashMap<>());
            Throwable current = throwable;
            while (true) {
                // The walk starts at the throwable itself, and the first DNS or certificate
                // failure found decides the code.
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

        // Lookup order is a non-blank remote message, then the built-in message for the code, then
        // the caller's fallback. Without a code the fallback is returned unchanged.
        if (errorCode != null) {
            String remote = RemoteConfig.remoteMessage(errorCode);
            if (remote != null && !StringUtils2.isBlank(remote)) {
                return remote;
            }
            String local = (String) builtIn.invoke(errorCode);
            if (local != null) {
                fallback = local;
            }
        }
        return fallback;
    }

    public static WavChunkHeader skipToChunk(int chunkId, StreamInput input, ParsableByteArray scratch) throws IOException {
        // The header of the first chunk whose id matches is returned with no skip applied to it.
        // Every other chunk is logged and skipped whole.
        WavChunkHeader header = WavChunkHeader.peek(input, scratch);
        int id;
        while (true) {
            id = header.id;
            if (id == chunkId) {
                return header;
            }
            LogUtil.logWithValue("Ignoring unknown WAV chunk: ", id, "WavHeaderReader");
            long size = header.size;
            // Chunks are padded to an even size.
            long bytesToSkip = 8L + size;
            // The skip covers the 8-byte chunk header plus the payload, and an odd payload adds
            // one pad byte. For example, size 5 skips 14 bytes and size 6 also skips 14.
            if (size % 2L != 0L) {
                bytesToSkip = 9L + size;
            }
            // skipFully takes an int, so anything above Integer.MAX_VALUE leaves the loop and ends
            // in the malformed-container failure.
            if (bytesToSkip > 2147483647L) {
                break;
            }
            input.skipFully((int) bytesToSkip);
            header = WavChunkHeader.peek(input, scratch);
        }
        throw ParseFailure.malformedContainer("Chunk is too large (~2GB+) to skip; id: " + id);
    }

    public static void styleFocusableButton(Button button, GradientDrawable normalBg, GradientDrawable focusedBg) {
        button.setFocusable(true);
        // The button is also focusable in touch mode, so a tap moves focus and the listener
        // switches backgrounds just as with a remote.
        button.setFocusableInTouchMode(true);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ViewHelper.clearFocusHighlight(button);
        }
        DragMethodHolder.setTintList(button, null);
        button.setBackground(normalBg);
        button.setOnFocusChangeListener(new FocusChangeHandler(focusedBg, 9, normalBg));
    }

    /**
     * Runs block at once on the caller's thread, with receiver and coroutine as arguments. It then
     * completes coroutine with the result unless block suspended.
     */
    public static final Object startUndispatched(ScopedCoroutine coroutine, ScopedCoroutine receiver, Func2 block) {
        try {
            Object result;
            try {
                ArityChecks.checkArity(2, block);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable ex) {
                // An exception thrown by block becomes a failed completion rather than escaping
                // here.
                result = new CompletedFailure(ex, false);
            }
            Object outcome = SuspendMarker.COROUTINE_SUSPENDED;
            // If block suspended, or the coroutine still waits for children, the suspension marker
            // is returned and the result arrives later.
            if (result != outcome) {
                Object state = coroutine.makeCompletingOnce(result);
                if (state != CoroutineLauncher.COMPLETING_WAITING_CHILDREN) {
                    // A failed final state is rethrown, so the caller sees that exception
                    // synchronously.
                    if (state instanceof CompletedFailure) {
                        throw ((CompletedFailure) state).cause;
                    }
                    outcome = CoroutineLauncher.unboxState(state);
                }
            }
            return outcome;
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    public static GradientDrawable createKeyDrawable(int index, int radiusPx, int strokePx) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radiusPx);
        // Colors repeat every six tiles, so tiles 0 and 6 share a color.
        int colorIndex = index % 6;
        gd.setColor(colorIndex != 0
                ? colorIndex != 1
                ? colorIndex != 2
                ? colorIndex != 3 ? colorIndex != 4 ? Color.rgb(190, 94, 38) : Color.rgb(105, 112, 125) : Color.rgb(190, 151, 38)
                : Color.rgb(44, 137, 83) : Color.rgb(42, 108, 177) : Color.rgb(190, 58, 58));
        // Only a positive stroke width draws a border.
        if (strokePx > 0) {
            gd.setStroke(strokePx, -1);
        }
        return gd;
    }

    public static final JSONObject vodItemToJson(VodItem item) {
        try {
            RuntimeChecks.checkNotNullParameter(item, "item");
            // Field names mirror parseVodItems. Null optional fields drop out because put with
            // null removes the key, and parseVodItems turns absent keys back into null.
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
            RuntimeChecks.checkNotNullExpressionValue(obj, "put(...)");
            return obj;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static Object startTimedRequest(AuthMode mode,
                                           PosterLoadHandler onTimeoutUi,
                                           Long timeoutMs,
                                           Long throttleIntervalMs,
                                           Func1 block,
                                           ContinuationRef completion,
                                           int defaultsMask) {
        // defaultsMask marks omitted arguments: bit 2 is onTimeoutUi, bit 4 is timeoutMs and bit 8
        // is throttleIntervalMs. Each value resolves to the explicit argument, else the
        // FailoverConfig in the caller's context, else the mode default.
        Func1 onTimeout = onTimeoutUi;
        if ((defaultsMask & 2) != 0) {
            onTimeoutUi = null;
            onTimeout = null;
        }

        if ((defaultsMask & 4) != 0) {
            timeoutMs = null;
        }

        if ((defaultsMask & 8) != 0) {
            throttleIntervalMs = null;
        }

        ContextKey key = FailoverConfig.KEY;

        if (onTimeoutUi == null) {
            FailoverConfig config = (FailoverConfig) completion.getContext().get(key);
            onTimeout = config != null ? config.onTimeout : null;
        }

        long timeout;
        if (timeoutMs == null) {
            FailoverConfig config = (FailoverConfig) completion.getContext().get(key);
            Long configured = config != null ? Long.valueOf(config.timeoutMs) : null;
            if (configured == null) {
                // The default timeout is 10 s for PLAYBACK and 30 s for every other mode.
                timeout = mode == AuthMode.PLAYBACK ? 10000L : 30000L;
            } else {
                timeout = configured;
            }
        } else {
            timeout = timeoutMs;
        }

        long interval;
        if (throttleIntervalMs != null) {
            interval = throttleIntervalMs;
        } else {
            FailoverConfig config = (FailoverConfig) completion.getContext().get(key);
            Long configured = config != null ? Long.valueOf(config.throttleIntervalMs) : null;
            // The default throttle interval is Long.MAX_VALUE for PLAYBACK and 600000 ms (10
            // minutes) otherwise.
            interval = configured != null ? configured.longValue() : mode == AuthMode.PLAYBACK ? Long.MAX_VALUE : 600000L;
        }

        return CoroutineLauncher.withContext(new FailoverConfig(mode, onTimeout, timeout, interval),
                new AwaitRateLimit(block, null), completion);
    }

    public static boolean checkFileType(StreamInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(8);
        int id = WavChunkHeader.peek(input, scratch).id;
        // Only these two container ids are accepted; anything else is rejected before the form
        // type is read.
        if (id != 1380533830 && id != 1380333108) {
            return false;
        }
        // Reads 4 more bytes into the start of scratch. setPosition(0) makes readInt read exactly
        // those bytes.
        input.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);
        int formType = scratch.readInt();
        if (formType != 1463899717) {
            Assertions.w("WavHeaderReader", "Unsupported form type: " + formType);
            return false;
        }
        return true;
    }

    /** Deletes the file only when it lies inside the given base directory. */
    public static void deleteCachedFile(File baseDir, String path) {
        // A null or blank path, or a file that does not exist, is a no-op.
        if (path == null || StringUtils2.isBlank(path)) {
            return;
        }
        try {
            File target = new File(path);
            if (!target.exists()) {
                return;
            }
            // Canonical paths resolve ".." segments and symbolic links, so the prefix test below
            // compares real locations.
            String canonicalTarget = target.getCanonicalPath();
            RuntimeChecks.checkNotNullExpressionValue(canonicalTarget, "getCanonicalPath(...)");
            String canonicalBase = baseDir.getCanonicalPath();
            RuntimeChecks.checkNotNullExpressionValue(canonicalBase, "getCanonicalPath(...)");
            if (!StringUtils2.startsWith(canonicalTarget, canonicalBase, false)) {
                return;
            }
            target.delete();
        } catch (Throwable ignored) {
            // ignored
        }
    }

    public static void closeQuietly(ClosableHandle handle) {
        // A null handle is a no-op, and an IOException from close is swallowed.
        if (handle != null) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                handle.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String serializePlayHistory(List<HistoryItem> list) {
        try {
            JSONArray arr = new JSONArray();
            // Keys must match those read by loadPlayHistory. Entries with a vodId of 0 or less are
            // left out.
            for (HistoryItem item : list) {
                if (item.vodId > 0L) {
                    JSONObject obj = new JSONObject();
                    obj.put("vodId", item.vodId);
                    obj.put("title", item.title);
                    obj.put("episodeId", item.episodeId);
                    // JSONObject.put with a null value removes the key, so null episode numbers,
                    // frames and posters are absent and read back as defaults.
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
            RuntimeChecks.checkNotNullExpressionValue(result, "toString(...)");
            return result;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static String formatPluralCount(Context context, Integer count) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        String text;
        // Null shows "--". Otherwise count serves both as the plural selector and as the format
        // argument.
        if (count == null) {
            text = "--";
        } else {
            text = context.getResources().getQuantityString(2131820547, count.intValue(), count);
            RuntimeChecks.checkNotNullExpressionValue(text, "getQuantityString(...)");
        }
        return text;
    }

    public static VodCategory parseCategory(String baseUrl, JSONObject json) {
        String name;
        // Alternate key names are tried in a fixed order. The id falls back to 0 and the name to
        // "" when none is present.
        long categoryId = json.has("id") ? json.optLong("id") : json.has("category_id") ? json.optLong("category_id") : 0L;
        if (json.has("name")) {
            name = json.optString("name");
        } else if (json.has("category_name")) {
            name = json.optString("category_name");
        } else {
            name = json.has("title") ? json.optString("title") : "";
        }
        RuntimeChecks.checkNotNull(name);
        int sortOrder = json.has("sort_order") ? json.optInt("sort_order", 0) : (json.has("sortOrder") ? json.optInt("sortOrder", 0) : (json.has("order") ? json.optInt("order", 0) : 0));
        // The first non-null of these image keys, in this order, is resolved against baseUrl.
        String imageUrl = JsonFields.resolveUrl(JsonFields.firstNonNull(JsonFields.optText("image_url", json),
                JsonFields.optText("image", json), JsonFields.optText("logo_url", json),
                JsonFields.optText("logo", json), JsonFields.optText("icon_url", json),
                JsonFields.optText("icon", json), JsonFields.optText("cover_url", json),
                JsonFields.optText("cover", json), JsonFields.optText("poster_url", json),
                JsonFields.optText("poster", json), JsonFields.optText("thumbnail", json),
                JsonFields.optText("thumb_url", json)), baseUrl);
        return new VodCategory(sortOrder, categoryId, name, imageUrl);
    }

    public static VodUtils createInterpolator(int type, double[] x, double[][] y) {
        // A single point always gets the single-point interpolator, whatever type was requested.
        // Otherwise type 0 selects FallbackInterpolator, 2 selects single-point and any other
        // value selects SplineInterpolator.
        if (x.length == 1) {
            type = 2;
        }
        if (type == 0) {
            return new FallbackInterpolator(x, y);
        } else {
            return type != 2 ? new SplineInterpolator(x, y) : new SinglePointInterpolator(x[0], y[0]);
        }
    }

    public static boolean hasInputType(EditText editText) {
        // 0 is InputType.TYPE_NULL, meaning no input type is set.
        return editText.getInputType() != 0;
    }

    /** Drops invalid entries, sorts them and keeps the first entry per vodId. */
    public static ArrayList dedupeByVodId(List list) {
        RuntimeChecks.checkNotNullParameter(list, "items");
        ArrayList<HistoryItem> valid = new ArrayList<>();
        for (Object element : list) {
            if (((HistoryItem) element).vodId > 0L) {
                valid.add((HistoryItem) element);
            }
        }
        // The first entry per vodId after sorting is kept, so this comparator decides which
        // duplicate survives.
        Iterable sorted = ListUtils.sortedWith(valid, new StartTimeComparator(3));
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

    public static ErrorUiState errorUiForCode(int code) {
        ErrorUiState state;
        // Unknown codes fall to the toast default, and 4080 to 4089 all share one modal.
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
        Func1 overrides = errorMessageOverrides;
        String message = null;
        if (overrides != null) {
            String override = (String) overrides.invoke(code);
            if (override != null && !StringUtils2.isBlank(override)) {
                message = override;
            }
        }
        // An override replaces only the message; severity and title stay from the table. Blank
        // overrides are ignored.
        if (message != null) {
            ErrorSeverity severity = state.severity;
            RuntimeChecks.checkNotNullParameter(severity, "severity");
            String title = state.title;
            RuntimeChecks.checkNotNullParameter(title, "title");
            state = new ErrorUiState(severity, title, message);
        }
        return state;
    }

    public static String validateSha256Hex(String hex) {
        String normalized = null;
        if (hex != null) {
            String trimmed = StringUtils.trim(hex).toString();
            if (trimmed != null) {
                normalized = trimmed.toLowerCase(Locale.ROOT);
                RuntimeChecks.checkNotNullExpressionValue(normalized, "toLowerCase(...)");
            }
        }

        String target = normalized != null ? normalized : "";
        // Exactly 64 characters must remain after trimming and lowercasing, so a null or blank
        // input returns null.
        if (target.length() != 64) {
            return null;
        } else {
            for (int i = 0; i < target.length(); i++) {
                char current = target.charAt(i);
                // ':' follows '9' and 'g' follows 'f', so only 0-9 and a-f pass. Uppercase input
                // was already lowered.
                if (!('0' <= current && current < ':') && !('a' <= current && current < 'g')) {
                    return null;
                }
            }
            return target;
        }
    }

    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);

    public abstract void putNext(Waiter waiter, Waiter next);

    public abstract void putThread(Waiter waiter, Thread thread);

    public abstract boolean casListeners(FutureBase future, FutureListener expect, FutureListener update);

    public abstract boolean casValue(FutureBase future, Object expect, Object update);

    public abstract boolean casWaiters(FutureBase future, Waiter expect, Waiter update);

    public abstract List cleanChain(String hostname, List chain) throws SSLPeerUnverifiedException;

    public abstract double getPosition(double t);

    public abstract void getPositions(double t, double[] out);

    public abstract void getPositionsFloat(double t, float[] out);

    public abstract void getSlopes(double t, double[] out);

    public abstract double[] getTimePoints();

    public abstract void onFontRetrievalFailed(int reason);

    /**
     * The generic cast is erased, so any Throwable, checked or not, is thrown unchanged without
     * being declared. This never returns; callers write "throw rethrowUnchecked(...)" only to
     * satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }
}
