/*
 * Packs many unrelated one-argument callbacks into one class: kind picks the branch, and the
 * target and arg slots carry whatever that branch casts them to. c(p) runs the chosen branch on
 * its input p. The branches cover a debug-overlay IP lookup failure, a retry countdown notice, a
 * keyword entry match test, a preview failure screen, image load setup, HLS URI rewriting, KTV
 * filter buttons, cancelling a queued Runnable, parsing a failover response and sizing a menu
 * icon. All fields are final, so each instance always runs the same branch with the same slots.
 */
package app.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.dralera.client.ui.itv.CategoryItem;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.ktv.HlsPlaylistRewriter;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.ktv.KtvRow;
import com.dralera.client.ui.ktv.SongFilter;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

import app.api.model.FilterHolder;
import app.api.model.KtvMeta;
import app.api.model.LanguageEntry;
import app.api.model.ResponseMapper;
import app.api.model.VodItem;
import app.box.BoxApiClient;
import app.box.ChannelFailoverPayload;
import app.box.HttpApiException;
import app.content.PlaybackTarget;
import app.privilor.ContainerViewHolder;
import app.privilor.KeywordEntry;
import app.privilor.PosterFailureLambda;
import app.privilor.PosterLambda;
import app.privilor.SearchHistory;
import app.history.GridItemViewHolder;
import app.player.binding.FavoriteItemBinding;
import app.player.binding.KtvHomeBinding;
import app.player.binding.VodDetailBinding;
import app.sqlite2.SwitchLambda;
import app.ui.launch.TopMenuItem;
import app.ui.launch.TopMenuType;
import app.vod.ui.HeroTileRefs;
import app.vod.ui.VodRequestCoroutine;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

// Shared one-argument callback; kind selects the behaviour.
public final class UiCallback2 extends X3.i implements W3.l_2 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public UiCallback2(Object target, int kind, Object arg) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Returns kotlin.Unit.INSTANCE for the side-effect kinds; kind 3 returns a Boolean, kind 9 a String and
     * kind 12 a ChannelFailoverPayload.
     */
    @Override
    public final Object c(Object p) {
        int kind = this.kind;
        Object target = this.target;
        Object arg = this.arg;
        switch (kind) {
            case 0:
                // Kind 0: p is the IOException from a public IP lookup, yet the overlay still
                // shows whatever publicIpState describes.
                IOException ipError = (IOException) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ipError, "error");
                Log.w("DebugBufferOverlay", "Public IP lookup failed", ipError);
                DebugOverlayView debugOverlayView = (DebugOverlayView) target;
                TextView textView = debugOverlayView.ipView;
                LabeledCount labeledCount = debugOverlayView.publicIpState;
                String publicIpText = labeledCount.describe();
                Context context = (Context) arg;
                String ipText;
                // When describe() returns null, the text falls back to the string resource that
                // takes no argument; otherwise the described value is formatted into the other
                // resource.
                if (publicIpText == null || (ipText = context.getString(2131951771, publicIpText)) == null) {
                    ipText = context.getString(2131951770);
                }
                textView.setText(ipText);
                // A count above 1 selects colour -256; any other count selects -1.
                debugOverlayView.ipView.setTextColor(labeledCount.count > 1 ? -256 : -1);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Kind 1: p is the remaining time in milliseconds, and arg is formatted into the
                // notice ahead of the seconds value.
                long remainingMillis = ((Number) p).longValue();
                PlayerActivity playerActivity = (PlayerActivity) target;
                // The message resource depends on whether the retry policy's frequency is
                // LOW_FREQUENCY.
                int messageRes = playerActivity.playbackRetryPolicy.frequency == BackoffState.LOW_FREQUENCY ? 2131952418 : 2131952416;
                long millisPerSecond = 1000;
                // Seconds are rounded up: 2500 ms gives 2 + 1 = 3 and 3000 ms gives 3 + 0 = 3,
                // while a negative value such as -500 gives 0 because its remainder is not
                // positive.
                String noticeText = playerActivity.getString(messageRes, (String) arg, Long.valueOf((remainingMillis % millisPerSecond > 0 ? 1 : 0) + (remainingMillis / millisPerSecond)));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noticeText, "getString(...)");
                playerActivity.showPlaybackNotice(noticeText);
                return kotlin.Unit.INSTANCE;
            case 3:
                KeywordEntry keywordEntry = (KeywordEntry) p;
                String secondaryLabel = keywordEntry.secondaryLabel;
                String expectedKey = (String) arg;
                // Kind 3 reports a match only when the label equals target and then either the
                // normalized secondary key equals arg, or arg is non-null while that key
                // normalizes to null. When arg is null, only entries whose key also normalizes to
                // null match.
                return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(keywordEntry.label, (String) target)
                        && (kotlin.jvm.internal.Intrinsics.areEqual(SearchHistory.normalizedKey(secondaryLabel), expectedKey)
                        || expectedKey != null && SearchHistory.normalizedKey(secondaryLabel) == null));
            case 4:
                // Kind 4: p is the failure from resolving a preview for target, and arg is the
                // VodDetailActivity to update.
                Throwable previewError = (Throwable) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewError, "error");
                PlaybackTarget playbackTarget = (PlaybackTarget) target;
                Log.w("BackTrace", "preview-resolve-failed target=" + playbackTarget, previewError);
                K3.y_2.k0(new J3.e_2("content_target", playbackTarget.toString()));
                HttpApiException httpApiException = previewError instanceof HttpApiException ? (HttpApiException) previewError : null;
                // Only an HttpApiException launches VodRequestCoroutine on the activity's
                // lifecycle scope, but every failure still falls through to the error display
                // below.
                if (httpApiException != null) {
                    VodDetailActivity vodDetailActivity = (VodDetailActivity) arg;
                    g4.D_2.v(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(vodDetailActivity), null, null, new VodRequestCoroutine(vodDetailActivity, httpApiException, null), 3);
                }
                // binding is re-read and checked before each use; if it is still null,
                // throwUninitializedPropertyAccessException throws and the views are left
                // unchanged.
                VodDetailBinding vodDetailBinding = ((VodDetailActivity) arg).binding;
                if (vodDetailBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                String message = previewError.getMessage();
                // A failure with no message shows a fixed string resource instead.
                if (message == null) {
                    message = ((VodDetailActivity) arg).getString(2131952590);
                }
                vodDetailBinding.errorMessage.setText(message);
                VodDetailBinding vodDetailBinding2 = ((VodDetailActivity) arg).binding;
                if (vodDetailBinding2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // 8 is View.GONE and the 0 below is View.VISIBLE, so the loading overlay is hidden
                // and the content view is shown.
                vodDetailBinding2.loadingOverlay.setVisibility(8);
                VodDetailBinding vodDetailBinding3 = ((VodDetailActivity) arg).binding;
                if (vodDetailBinding3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                vodDetailBinding3.contentView.setVisibility(0);
                ((VodDetailActivity) arg).hidePosterLoadingOverlay();
                return kotlin.Unit.INSTANCE;
            case 6:
                // Kind 6: p is the M1.b_2 being set up for a favourite item's binding.
                M1.b_2 imageRequestBuilder3 = (M1.b_2) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder3, "$this$load");
                // The same O1.a_2.ENABLED value is assigned to fields b, c and d before the three
                // callbacks are attached; arg is passed only to PosterFailureLambda.
                O1.a_2 cachePolicy2 = O1.a_2.ENABLED;
                imageRequestBuilder3.b = cachePolicy2;
                imageRequestBuilder3.c = cachePolicy2;
                imageRequestBuilder3.d = cachePolicy2;
                FavoriteItemBinding favoriteItemBinding = (FavoriteItemBinding) target;
                imageRequestBuilder3.b(new SwitchLambda(7, favoriteItemBinding), new PosterLambda(4, favoriteItemBinding), new PosterFailureLambda((String) arg, 3, favoriteItemBinding));
                return kotlin.Unit.INSTANCE;
            case 8:
                M1.b_2 imageRequestBuilder4 = (M1.b_2) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder4, "$this$load");
                ((CorexHomeActivity) target).getUniformIcons();
                // Kind 8 attaches only a PosterLambda for the CategoryItem in arg, and passes null
                // and 3 unchanged to M1.b_2.c.
                M1.b_2.c(imageRequestBuilder4, null, new PosterLambda(5, (CategoryItem) arg), 3);
                return kotlin.Unit.INSTANCE;
            case 9:
                // Kind 9: element 1 of p.a() is the URI text, which is mapped through the
                // LinkedHashMap in target together with arg. For example, if mapMediaPlaylistName
                // returns a.m3u8, the result is URI="a.m3u8" with the quotes restored.
                String uri = (String) ((f4.d_2) p).a().get(1);
                return "URI=\"" + HlsPlaylistRewriter.mapMediaPlaylistName((LinkedHashMap) target, (String) arg, uri) + '\"';
            case 10:
                // Kind 10: p is the KTV metadata, and downloads are refreshed on every call
                // whatever the row is.
                KtvMeta ktvMeta = (KtvMeta) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvMeta, "meta");
                KtvHomeActivity ktvHomeActivity = (KtvHomeActivity) target;
                ktvHomeActivity.getDownloads().refresh();
                KtvRow ktvRow = (KtvRow) arg;
                if (ktvRow.isEnabled()) {
                    KtvHomeBinding ktvHomeBinding = ktvHomeActivity.binding;
                    if (ktvHomeBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Filter buttons are built only while the filters container has no children,
                    // so repeat calls add no duplicates; a row that is not enabled builds none.
                    if (ktvHomeBinding.filters.getChildCount() == 0) {
                        int ordinal = ktvRow.ordinal();
                        List songFilters;
                        // Ordinal 7 turns each language into a filter carrying its name and code,
                        // 8 turns each category into a filter carrying its name and id, 9 uses
                        // artistFilters(), and any other ordinal uses K3.u_2.b.
                        if (ordinal != 7) {
                            if (ordinal != 8) {
                                songFilters = ordinal != 9 ? K3.u_2.b : ktvHomeActivity.artistFilters();
                            } else {
                                List<FilterHolder> categories = ktvMeta.categories;
                                ArrayList categoryFilters = new ArrayList(K3.o_2.n(categories));
                                for (FilterHolder filterHolder : categories) {
                                    categoryFilters.add(new SongFilter(filterHolder.name, null, Long.valueOf(filterHolder.id), null, null, 26));
                                }
                                songFilters = categoryFilters;
                            }
                        } else {
                            List<LanguageEntry> languages = ktvMeta.languages;
                            ArrayList languageFilters = new ArrayList(K3.o_2.n(languages));
                            for (LanguageEntry languageEntry : languages) {
                                languageFilters.add(new SongFilter(languageEntry.name, languageEntry.code, null, null, null, 28));
                            }
                            songFilters = languageFilters;
                        }
                        ktvHomeActivity.buildSongFilterButtons(ktvRow, songFilters);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 11:
                ((h4.d_2) target).n.removeCallbacks((Runnable) arg);
                return kotlin.Unit.INSTANCE;
            case 12:
                // Kind 12 turns a failover response into a ChannelFailoverPayload, or throws.
                p4.A_2 httpResponse = (p4.A_2) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(httpResponse, "resp");
                // When httpResponse.d() is false, the thrown IOException's message ends with
                // httpResponse.n; sneakyThrow lets this checked exception leave c() without a
                // throws clause.
                if (!httpResponse.d()) {
                    throw sneakyThrow(new IOException("failover_http_" + httpResponse.n));
                }
                p4.B_2 responseBody = httpResponse.r;
                // A missing body counts as empty text and is trimmed, so a blank body skips the
                // backend lookup and leaves backendText empty.
                String rawBody = responseBody != null ? responseBody.v() : null;
                String body = kotlin.text.StringsKt.trim((CharSequence) rawBody == null ? "" : rawBody).toString();
                ((BoxApiClient) target).getClass();
                String backendText = "";
                if (!kotlin.text.StringsKt.isBlank(body)) {
                    Object parsed;
                    try {
                        // If the body is not a JSON object, parsed holds the createFailure result
                        // and the J3.f_2 check turns it into null, so the whole body becomes the
                        // backend value.
                        parsed = new JSONObject(body);
                    } catch (Throwable parseError) {
                        parsed = kotlin.ResultKt.createFailure(parseError);
                    }
                    JSONObject json = (JSONObject) (parsed instanceof J3.f_2 ? null : parsed);
                    String probe;
                    String backendValue;
                    // Keys are tried in the order data, domain, baseUrl, backendUrl, and the first
                    // non-blank one wins; optString returns empty text for a missing key, so a
                    // missing key falls through just like a blank one, and the raw body is used
                    // when none is set.
                    if (json == null || (probe = json.optString("data")) == null || kotlin.text.StringsKt.isBlank(probe)) {
                        if (json == null || (probe = json.optString("domain")) == null || kotlin.text.StringsKt.isBlank(probe)) {
                            if (json == null || (probe = json.optString("baseUrl")) == null || kotlin.text.StringsKt.isBlank(probe)) {
                                backendValue = (json == null || (probe = json.optString("backendUrl")) == null || kotlin.text.StringsKt.isBlank(probe)) ? body : json.optString("backendUrl");
                            } else {
                                backendValue = json.optString("baseUrl");
                            }
                        } else {
                            backendValue = json.optString("domain");
                        }
                    } else {
                        backendValue = json.optString("data");
                    }
                    if (backendValue == null) {
                        backendValue = "";
                    }
                    String backend = kotlin.text.StringsKt.trim((CharSequence) backendValue).toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backend, "<this>");
                    // substring(1, length - 1) drops one character from each end, so a
                    // five-character quoted value "abc" becomes abc; the length check ensures both
                    // ends exist.
                    if (backend.length() >= 2 && f4.h_2.N0(backend, "\"") && f4.h_2.u0(backend, "\"")) {
                        backend = backend.substring(1, backend.length() - 1);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backend, "substring(...)");
                    }
                    // The backend may also be sent Base64-encoded; a non-blank decoded value wins.
                    Object decodeResult;
                    try {
                        // The value is passed through f4.p_2.o0 twice, with the newline and then
                        // the carriage-return strings, before decoding; if Base64.decode throws,
                        // decodedText becomes empty and the backend is kept unchanged.
                        byte[] decoded = Base64.decode(f4.p_2.o0(f4.p_2.o0(backend, "\n", ""), "\r", ""), 0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
                        Charset charset = f4.a_2.a;
                        decodeResult = kotlin.text.StringsKt.trim((CharSequence) new String(decoded, charset)).toString();
                    } catch (Throwable decodeError) {
                        decodeResult = kotlin.ResultKt.createFailure(decodeError);
                    }
                    String decodedText = (String) (decodeResult instanceof J3.f_2 ? "" : decodeResult);
                    if (!kotlin.text.StringsKt.isBlank(decodedText)) {
                        backend = decodedText;
                    }
                    backendText = backend;
                }
                // normalizeBaseUrl receives the chosen backend, or empty text when the body was
                // blank, and a blank result stops here with an IllegalArgumentException.
                String baseUrl = BoxApiClient.normalizeBaseUrl(backendText);
                if (kotlin.text.StringsKt.isBlank(baseUrl)) {
                    throw new IllegalArgumentException("failover_backend_empty".toString());
                }
                Object parsedAgain;
                try {
                    // The body is parsed again for the credentials; when it is not a JSON object,
                    // json2 is null and the tenant slug, API key and activation code all end up
                    // empty.
                    parsedAgain = new JSONObject(body);
                } catch (Throwable parseError) {
                    parsedAgain = kotlin.ResultKt.createFailure(parseError);
                }
                JSONObject json2 = (JSONObject) (parsedAgain instanceof J3.f_2 ? null : parsedAgain);
                // Each credential tries its camelCase key first and its snake_case key only when
                // that one is blank: {"tenantSlug":"","tenant_slug":" t1 "} gives t1 after
                // trimming.
                String tenantSlug = json2 != null ? json2.optString("tenantSlug") : null;
                if (tenantSlug == null) {
                    tenantSlug = "";
                }
                if (kotlin.text.StringsKt.isBlank(tenantSlug)) {
                    tenantSlug = json2 != null ? json2.optString("tenant_slug") : null;
                    if (tenantSlug == null) {
                        tenantSlug = "";
                    }
                }
                String trimmedTenantSlug = kotlin.text.StringsKt.trim((CharSequence) tenantSlug).toString();
                String appApiKey = json2 != null ? json2.optString("appApiKey") : null;
                if (appApiKey == null) {
                    appApiKey = "";
                }
                if (kotlin.text.StringsKt.isBlank(appApiKey)) {
                    appApiKey = json2 != null ? json2.optString("app_api_key") : null;
                    if (appApiKey == null) {
                        appApiKey = "";
                    }
                }
                String trimmedAppApiKey = kotlin.text.StringsKt.trim((CharSequence) appApiKey).toString();
                String activationCode = json2 != null ? json2.optString("activationCode") : null;
                if (activationCode == null) {
                    activationCode = "";
                }
                if (kotlin.text.StringsKt.isBlank(activationCode)) {
                    activationCode = json2 != null ? json2.optString("activation_code") : null;
                    if (activationCode == null) {
                        activationCode = "";
                    }
                }
                // Only the backend is required, so blank credentials are passed on as empty
                // strings, and arg becomes the last payload field unchanged.
                return new ChannelFailoverPayload(baseUrl, trimmedTenantSlug, trimmedAppApiKey, kotlin.text.StringsKt.trim((CharSequence) activationCode).toString(), (String) arg);
            case 13:
                Drawable drawable = (Drawable) p;
                // Kind 13: p is the loaded drawable, target is the menu item and arg is the
                // TextView that shows it.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "result");
                TopMenuItem topMenuItem = (TopMenuItem) target;
                TextView menuView = (TextView) arg;
                TopMenuType topMenuType = topMenuItem.kind;
                TopMenuType vodBundle = TopMenuType.VOD_BUNDLE;
                // The icon is used for every item except a VOD_BUNDLE item while parseUserInfo()
                // is not enabled; that one case shows the title and clears all compound drawables
                // instead.
                if (topMenuType != vodBundle || ResponseMapper.parseUserInfo().enabled) {
                    // The height is 34 times the display density passed through R1.b_2.L, and it
                    // is never less than 24.
                    int iconHeight = R1.b_2.L(menuView.getResources().getDisplayMetrics().density * 34.0f);
                    if (iconHeight < 24) {
                        iconHeight = 24;
                    }
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    // A non-positive intrinsic width or height is replaced by the icon height, so
                    // a drawable with neither dimension comes out square.
                    int sourceWidth = intrinsicWidth > 0 ? intrinsicWidth : iconHeight;
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    int sourceHeight = intrinsicHeight > 0 ? intrinsicHeight : iconHeight;
                    // Width keeps the aspect ratio: an iconHeight of 68 with a 100x50 drawable
                    // passes 68 / 50 * 100 = 136.0 to R1.b_2.L, and the result is also raised to
                    // at least 24.
                    int iconWidth = R1.b_2.L((float) iconHeight / sourceHeight * sourceWidth);
                    if (iconWidth < 24) {
                        iconWidth = 24;
                    }
                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                    // The text is cleared and the padding set to zero so that only the drawable
                    // shows, in the start position.
                    menuView.setText("");
                    menuView.setCompoundDrawablePadding(0);
                    menuView.setCompoundDrawablesRelative(drawable, null, null, null);
                } else {
                    menuView.setText(topMenuItem.title);
                    menuView.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Every kind not matched above, including unlisted numbers, lands here: p must be
                // an M1.b_2 and target a GridItemViewHolder, arg goes only to PosterFailureLambda,
                // and unlike kind 6 no cache fields are set.
                M1.b_2 imageRequestBuilder5 = (M1.b_2) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder5, "$this$load");
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) target;
                imageRequestBuilder5.b(new SwitchLambda(25, gridItemViewHolder), new PosterLambda(8, gridItemViewHolder), new PosterFailureLambda((String) arg, 7, gridItemViewHolder));
                return kotlin.Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception, checked or not, propagates
        // unchanged; the declared RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
