/*
 * Single-argument callback whose behaviour is picked by an integer kind fixed at construction. Two
 * bound objects, target and payload, are cast to whatever types that kind needs. The kinds cover
 * IP-lookup failure text, retry notices, search-history matching, image-load setup, preview
 * errors, a background prefetch, playlist URI rewriting, filter-button building, handler cleanup,
 * failover-response parsing and tile icon sizing. Most kinds return Unit; kind 3 returns a
 * Boolean, kind 9 a String and kind 12 a FailoverConfig. A bound object or argument of the wrong
 * type throws ClassCastException, and every throwable leaves invoke unchanged through rethrow.
 */
package app.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.T_2;

import app.api.ApiClient;
import app.api.ApiException;
import app.api.FailoverConfig;
import app.content.PlaybackTarget;
import app.privilor.ConfigHolder;
import app.privilor.DispatchLambda2;
import app.privilor.PosterFailureLogger;
import app.privilor.SearchHistoryEntry;
import app.privilor.SearchHistoryStore;
import app.emoji.PlayerEventListener;
import app.history.adapter.ItemViewHolder;
import app.http.HttpResponse;
import app.http.HttpResponseBody;
import app.imageloader.ImageLoaderEngine;
import app.imageloader.ImageRequestBuilder;
import app.imageloader.LoadState;
import app.imageloader.PrefetchFutureTask;
import app.imageloader.PrefetchTask;
import app.imagerequest.CacheSetting;
import app.imagerequest.Item;
import app.loading.LoadStartAction;
import app.model.AppSettings;
import app.model.KtvCategory;
import app.model.KtvMeta;
import app.model.KtvTag;
import app.model.ListItem;
import app.player.KtvHomeBinding;
import app.player.MetaViewHolder;
import app.player.VodDetailViewBinding;
import app.strings.StringConcat;
import app.tiles.TileKind;
import app.tiles.TileLabel;
import app.units.DimensionUtils;
import app.vod.ApiErrorTask;
import app.vod.HeroTileRefs;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.CorexIconTarget;
import com.dralera.client.ui.ktv.FilterOption;
import com.dralera.client.ui.ktv.FilterType;
import com.dralera.client.ui.ktv.HlsPlaylistParser;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import kotlin_collections.CollectionUtils3;
import kotlin_collections.EmptyList;
import kotlin_collections.MapBuilders;
import kotlin_core.EpisodeContext;
import kotlin_core.Failure;
import kotlin_core.Unit;
import kotlin_coroutines.CoroutineDelay;
import kotlin_coroutines_android.HandlerDispatcher;
import kotlin_functions.Callback;
import kotlin_functions.Fetcher;
import kotlin_support.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin_text.MatchResultHolder;
import kotlin_text.StringChecks;
import kotlin_text.StringUtils;
import kotlin_text.TextCharsets;

public final class LambdaDispatcher extends ContinuationImpl implements Fetcher {
    /**
     * Selects the branch in invoke. Values 0 to 13 each have their own case, and any other value
     * takes the default ItemViewHolder image-load branch.
     */
    public final int kind;

    /**
     * Cast per kind to the object the branch acts on, such as an adapter, activity, holder, client
     * or handler dispatcher.
     */
    public final Object target;
    /**
     * Cast per kind to the value the branch needs besides the target, such as a context, text,
     * item, runnable or filter type.
     */
    public final Object payload;

    public LambdaDispatcher(Object target, int kind, Object payload) {

        // Arity 1 matches invoke, which takes the single argument supplied by the caller.
        super(1);
        this.kind = kind;


        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            // Shared return value for every kind that acts only through side effects.
            Unit unit = Unit.INSTANCE;

            Object boundArgument1 = this.payload;
            Object boundArgument2 = this.target;

            switch (kind) {

                // The public IP lookup failed. The warning is logged with the exception, then the
                // adapter's IP label is rewritten from its stored PublicIpState.
                case 0: {
                    IOException repository = (IOException) arg;
                    Intrinsics.checkNotNullParameter(repository, "error");
                    Log.w("DebugBufferOverlay", "Public IP lookup failed", repository);
                    ChannelEpgAdapter adapter = (ChannelEpgAdapter) boundArgument2;
                    TextView prescalerHandle = adapter.publicIpView;
                    PublicIpState source = adapter.publicIpState;
                    String ghost = source.lastAddress();
                    Context prompt = (Context) boundArgument1;
                    String overlayText;
                    // With a recorded address, the label uses a format string that takes that
                    // address; with none, it uses the plain fallback string instead.
                    if (ghost == null || (overlayText = prompt.getString(2131951771, ghost)) == null) {
                        overlayText = prompt.getString(2131951770);
                    }
                    prescalerHandle.setText(overlayText);
                    // The text colour depends on the failure count: one colour while failureCount
                    // is 0 or 1, and the other from the second failure onward.
                    prescalerHandle.setTextColor(source.failureCount > 1 ? -256 : -1);
                    return unit;
                }


                case 1: {
                    // Casting to Number accepts Long or Integer callers. The value is read as
                    // milliseconds remaining before the retry.
                    long longValue = ((Number) arg).longValue();
                    PlayerActivity transitionIdentifier = (PlayerActivity) boundArgument2;

                    String noticeText1 = ((String) boundArgument1);
                    // LOW_FREQUENCY selects one format string and any other frequency selects the
                    // other. Both formats take the payload text and the seconds.
                    int leftValue = (transitionIdentifier.playbackRetryPolicy.frequency == PlaybackController.LOW_FREQUENCY) ? 2131952441 : 2131952439;

                    // Remaining time in whole seconds, rounded up
                    Long mask = (longValue / 1000) + ((longValue % 1000 > 0) ? 1 : 0);
                    // For example, 2500 ms gives 2 plus 1 for the 500 remainder, so 3 is shown.
                    // Exactly 3000 gives 3, and 0 gives 0.
                    String propertyName = transitionIdentifier.getString(leftValue, new Object[]{noticeText1, mask});
                    Intrinsics.checkNotNullExpressionValue(propertyName, "getString(...)");
                    transitionIdentifier.showPlaybackNotice(propertyName);
                    return unit;
                }


                case 2: {

                    ImageRequestBuilder layoutLoader = (ImageRequestBuilder) arg;

                    Intrinsics.checkNotNullParameter(layoutLoader, "$this$load");

                    // Attaches three callbacks for a ConfigHolder image load, all bound to the
                    // same holder. PosterFailureLogger also gets the ListItem from the payload.
                    layoutLoader.target(new LoadStartAction(6, (ConfigHolder) boundArgument2), new DispatchLambda2(0, (ConfigHolder) boundArgument2), new PosterFailureLogger((ListItem) boundArgument1, 0, (ConfigHolder) boundArgument2)

                    );
                    return unit;
                }


                // Search-history predicate. It returns true only when the entry key equals the
                // target string and the label's primary name fits the payload.
                case 3: {
                    SearchHistoryEntry rowView = (SearchHistoryEntry) arg;

                    Intrinsics.checkNotNullParameter(rowView, "it");
                    boolean boundMode = false;
                    String labelOffset = (String) boundArgument2;
                    if (Intrinsics.areEqual(rowView.key, labelOffset)) {
                        String pageLabel = rowView.label;

                        String registryKey1 = SearchHistoryStore.extractPrimaryName(pageLabel);
                        String mapKey = (String) boundArgument1;
                        // areEqual treats two nulls as equal. A label with no primary name
                        // therefore matches any payload, null or not, while a label with a primary
                        // name matches only an equal payload.
                        if (Intrinsics.areEqual(registryKey1, mapKey) || (mapKey != null && SearchHistoryStore.extractPrimaryName(pageLabel) == null)) {
                            boundMode = true;
                        }
                    }
                    return boundMode;
                }


                // Preview resolution failed. The error is logged with the target, an ApiException
                // also launches an ApiErrorTask for the activity, and the detail screen switches
                // from loading to its error view.
                case 4: {
                    Throwable throwable = (Throwable) arg;

                    Intrinsics.checkNotNullParameter(throwable, "error");
                    PlaybackTarget reporter = (PlaybackTarget) boundArgument2;
                    Log.w("BackTrace", "preview-resolve-failed target=" + reporter, throwable);
                    MapBuilders.mapOf(new EpisodeContext("content_target", reporter.toString()));
                    ApiException apiException = null;
                    if (throwable instanceof ApiException) {
                        apiException = (ApiException) throwable;
                    }
                    VodDetailActivity s1Tab = (VodDetailActivity) boundArgument1;
                    if (apiException != null) {
                        // Only API errors get the extra task; any other throwable reaches just the
                        // on-screen message.
                        CoroutineDelay.launch(T_2.f(s1Tab), null, null, new ApiErrorTask(s1Tab, apiException, null), 3);
                    }

                    VodDetailViewBinding sdeSource = s1Tab.binding;
                    if (sdeSource == null) {
                        // Each binding read is checked separately. If the binding was never set,
                        // the first read throws before any view changes.
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String normalized = throwable.getMessage();
                    if (normalized == null) {
                        // A throwable with no message falls back to a string resource, so the
                        // error text is never null.
                        normalized = s1Tab.getString(2131952624);
                    }
                    sdeSource.errorText.setText(normalized);

                    VodDetailViewBinding cChain = s1Tab.binding;
                    if (cChain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE. The loading view hides, the
                    // error view shows, and the poster loading overlay is hidden last.
                    cChain.loadingView.setVisibility(8);

                    VodDetailViewBinding labelContainer = s1Tab.binding;
                    if (labelContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    labelContainer.errorView.setVisibility(0);
                    s1Tab.hidePosterLoadingOverlay();
                    return unit;
                }


                // Hero-tile image load with memory, disk and network caching all enabled.
                // targetWithDefaults receives two callbacks bound to the tile refs, and the
                // failure logger also carries the payload string.
                case 5: {

                    ImageRequestBuilder indicatorSurface = (ImageRequestBuilder) arg;

                    Intrinsics.checkNotNullParameter(indicatorSurface, "$this$load");

                    indicatorSurface.memoryCachePolicy = CacheSetting.ENABLED;
                    indicatorSurface.diskCachePolicy = CacheSetting.ENABLED;
                    indicatorSurface.networkCachePolicy = CacheSetting.ENABLED;
                    ImageRequestBuilder.targetWithDefaults(indicatorSurface, new DispatchLambda2(3, (HeroTileRefs) boundArgument2), new PosterFailureLogger((String) boundArgument1, 3, (HeroTileRefs) boundArgument2), 1

                    );
                    return unit;
                }


                case 6: {
                    ImageRequestBuilder namespacePrefix = (ImageRequestBuilder) arg;
                    Intrinsics.checkNotNullParameter(namespacePrefix, "$this$load");

                    namespacePrefix.memoryCachePolicy = CacheSetting.ENABLED;
                    namespacePrefix.diskCachePolicy = CacheSetting.ENABLED;
                    namespacePrefix.networkCachePolicy = CacheSetting.ENABLED;
                    // Same caching as kind 5, but for a MetaViewHolder. It attaches three
                    // callbacks through target, each bound to the holder, and the failure logger
                    // also carries the payload string.
                    namespacePrefix.target(new LoadStartAction(7, (MetaViewHolder) boundArgument2), new DispatchLambda2(4, (MetaViewHolder) boundArgument2), new PosterFailureLogger((String) boundArgument1, 4, (MetaViewHolder) boundArgument2));
                    return unit;
                }


                // Schedules a prefetch. The block is wrapped, a PrefetchTask for the item's load
                // state is run on the dispatcher's executor, and a cancel listener is added to
                // that state.
                case 7: {
                    Callback state = (Callback) arg;

                    Intrinsics.checkNotNullParameter(state, "block");

                    PlayerEventListener bindingController = ((ImageLoaderEngine) boundArgument2).dispatcher;
                    LoadState providerRegistry = ((Item) boundArgument1).state;
                    // Kind 3 is not 0 to 2, so LifecycleOwnerSupplier runs the block and returns
                    // Unit.
                    LifecycleOwnerSupplier cancelBinding = new LifecycleOwnerSupplier(state, 3);

                    bindingController.getClass();
                    Intrinsics.checkNotNullParameter(providerRegistry, "state");
                    // Holds the handle returned by addCancelListener. The same reference is given
                    // to the PrefetchFutureTask.
                    AtomicReference future = new AtomicReference(null);
                    PrefetchTask command = new PrefetchTask(providerRegistry, 0, cancelBinding);
                    FutureTask task = new PrefetchFutureTask(future, command);

                    ((ThreadPoolExecutor) bindingController.executor).execute(task);


                    // The listener is registered only after execute, so a fast task can finish
                    // before the handle is stored. The isDone check below covers that case.
                    future.set(providerRegistry.addCancelListener(new UiActionDispatcher(task, 6, bindingController)));

                    // The task may already have finished; run the pending callback now
                    if (task.isDone()) {

                        // getAndSet(null) takes the handle and leaves null behind, so this path
                        // invokes it at most once.
                        Callback data = (Callback) future.getAndSet(null);
                        if (data != null) {
                            data.invoke();
                        }
                    }
                    return unit;
                }


                case 8: {
                    ImageRequestBuilder title1 = (ImageRequestBuilder) arg;

                    Intrinsics.checkNotNullParameter(title1, "$this$load");
                    ((CorexHomeActivity) boundArgument2).getUniformIcons();

                    // Attaches one callback bound to the CorexIconTarget in the second callback
                    // slot, with the first slot left null.
                    ImageRequestBuilder.targetWithDefaults(title1, null, new DispatchLambda2(5, (CorexIconTarget) boundArgument1), 3);
                    return unit;
                }


                // Builds replacement text for a regex match. The first captured group is resolved
                // through HlsPlaylistParser.resolveVariantName with the map and payload string,
                // then wrapped in quotes after URI=.
                case 9: {
                    MatchResultHolder matchResultHolder0 = (MatchResultHolder) arg;

                    Intrinsics.checkNotNullParameter(matchResultHolder0, "it");
                    // Index 1 is the first capture group; index 0 would be the whole match. For
                    // example, a group resolved to b returns URI="b".
                    String inputValue = (String) matchResultHolder0.groupValues().get(1);

                    return StringConcat.concat("URI=\"", HlsPlaylistParser.resolveVariantName((LinkedHashMap) boundArgument2, (String) boundArgument1, inputValue), "\"");
                }

                // KTV metadata arrived. Downloads are refreshed every time, but filter buttons are
                // built only when the filter type is filterable and the filter container is still
                // empty, so later metadata does not add a second set.
                case 10: {

                    KtvMeta screenState = (KtvMeta) arg;
                    Intrinsics.checkNotNullParameter(screenState, "meta");
                    KtvHomeActivity activity;
                    activity = (KtvHomeActivity) boundArgument2;

                    activity.getDownloads().refresh();

                    FilterType filterType = (FilterType) boundArgument1;

                    if (filterType.isFilterable()) {


                        KtvHomeBinding adapter = activity.binding;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }

                        if (adapter.filterContainer.getChildCount() == 0) {

                            List genreFilters;
                            // Ordinal 7 maps tags to options keyed by their string id. Ordinal 8
                            // maps categories to options keyed by a Long id, and ordinal 9 takes
                            // the activity's artist filters. Any other ordinal yields an empty
                            // list, which is still passed to buildSongFilterButtons.
                            switch (filterType.ordinal()) {

                                case 7:
                                    List<KtvTag> artistList = screenState.tags;
                                    // Presized to the tag count so the list does not need to grow
                                    // while it fills.
                                    ArrayList uifactory1Classifier = new ArrayList(CollectionUtils3.collectionSizeOrDefault(artistList));
                                    Iterator artistIterator = artistList.iterator();
                                    while (artistIterator.hasNext()) {
                                        KtvTag label11 = (KtvTag) artistIterator.next();
                                        uifactory1Classifier.add(new FilterOption(label11.name, label11.id, (Long) null, (String) null, (String) null, 28));
                                    }

                                    genreFilters = uifactory1Classifier;
                                    break;

                                case 8:
                                    List<KtvCategory> typeList = screenState.categories;
                                    ArrayList uifactory1Builder = new ArrayList(CollectionUtils3.collectionSizeOrDefault(typeList));
                                    Iterator categoryIterator = typeList.iterator();
                                    while (categoryIterator.hasNext()) {
                                        KtvCategory glider = (KtvCategory) categoryIterator.next();
                                        uifactory1Builder.add(new FilterOption(glider.name, (String) null, Long.valueOf(glider.id), (String) null, (String) null, 26));
                                    }

                                    genreFilters = uifactory1Builder;
                                    break;

                                case 9:
                                    genreFilters = activity.artistFilters();
                                    break;

                                default:
                                    genreFilters = EmptyList.INSTANCE;
                            }

                            List factoryElements = genreFilters;
                            activity.buildSongFilterButtons(filterType, factoryElements);

                        }
                    }
                    return unit;
                }



                // Completion handler. Whatever throwable, or null, arrives, the runnable posted to
                // the dispatcher's handler is removed so it no longer runs.
                case 11: {
                    Throwable throwableCopy = (Throwable) arg;

                    HandlerDispatcher dialog = (HandlerDispatcher) boundArgument2;
                    Runnable verificationFlag = (Runnable) boundArgument1;
                    dialog.handler.removeCallbacks(verificationFlag);
                    return unit;
                }


                case 12: {
                    // Parses the failover response into the backend address and tenant credentials
                    HttpResponse relativeX = (HttpResponse) arg;
                    Intrinsics.checkNotNullParameter(relativeX, "resp");
                    // A non-success status aborts before the body is read. For example, status 503
                    // throws IOException failover_http_503.
                    if (!relativeX.isSuccessful()) {
                        throw new IOException("failover_http_" + relativeX.code);
                    }
                    HttpResponseBody versionOffset = relativeX.body;
                    String text;
                    // A missing body becomes an empty string. configPayload then stays empty, and
                    // only normalizeBackendUrl's result decides whether the blank check passes.
                    if (versionOffset != null) {
                        text = versionOffset.string();
                    } else {
                        text = null;
                    }
                    String segment = text;
                    if (segment == null) {
                        segment = "";
                    }
                    String markerString = StringUtils.trim(segment).toString();
                    ApiClient vm = (ApiClient) boundArgument2;

                    vm.getClass();


                    String configPayload;
                    // Blank text skips all JSON, quote and Base64 handling.
                    if (StringChecks.isBlank(markerString)) {
                        configPayload = "";
                    } else {

                        Object gatePredicate;
                        try {
                            gatePredicate = new JSONObject(markerString);
                        } catch (Throwable encoding) {
                            gatePredicate = Intrinsics.createFailure(encoding);
                        }
                        // Text that is not a JSON object leaves this null. Every lookup below then
                        // yields null, and the whole trimmed text becomes the payload.
                        JSONObject beginningWrapper = (JSONObject) (gatePredicate instanceof Failure ? null : gatePredicate);

                        String detalleCommand;
                        if (beginningWrapper != null) {
                            detalleCommand = beginningWrapper.optString("data");
                        } else {
                            detalleCommand = null;
                        }
                        // Keys are tried in the order data, domain, baseUrl, backendUrl, and the
                        // first non-blank value wins. For example, {"data":"","domain":"X"} yields
                        // X. optString reads a missing key as an empty string, which counts as
                        // blank.
                        if (detalleCommand != null && !StringChecks.isBlank(detalleCommand)) {
                            String runtimeData;
                            if (beginningWrapper != null) {
                                runtimeData = beginningWrapper.optString("data");
                            } else {
                                runtimeData = null;
                            }
                            if (runtimeData == null) {
                                runtimeData = "";
                            }
                            configPayload = runtimeData;
                        } else {

                            String visitorResult;
                            String flowPath;
                            if (beginningWrapper != null) {
                                visitorResult = beginningWrapper.optString("domain");
                            } else {
                                visitorResult = null;
                            }
                            if (visitorResult != null && !StringChecks.isBlank(visitorResult)) {
                                if (beginningWrapper != null) {
                                    flowPath = beginningWrapper.optString("domain");
                                } else {
                                    flowPath = null;

                                }
                                if (flowPath == null) {
                                    flowPath = "";
                                }

                                configPayload = flowPath;
                            } else {

                                String skinPayload;
                                if (beginningWrapper != null) {
                                    skinPayload = beginningWrapper.optString("baseUrl");
                                } else {
                                    skinPayload = null;
                                }
                                if (skinPayload != null && !StringChecks.isBlank(skinPayload)) {
                                    if (beginningWrapper != null) {
                                        flowPath = beginningWrapper.optString("baseUrl");
                                    } else {
                                        flowPath = null;
                                    }
                                    if (flowPath == null) {
                                        flowPath = "";
                                    }
                                    configPayload = flowPath;
                                } else {
                                    String linkPayload;
                                    if (beginningWrapper != null) {
                                        linkPayload = beginningWrapper.optString("backendUrl");
                                    } else {
                                        linkPayload = null;
                                    }
                                    if (linkPayload != null && !StringChecks.isBlank(linkPayload)) {
                                        if (beginningWrapper != null) {
                                            flowPath = beginningWrapper.optString("backendUrl");
                                        } else {
                                            flowPath = null;
                                        }
                                        if (flowPath == null) {
                                            flowPath = "";
                                        }
                                        configPayload = flowPath;
                                    } else {
                                        // A JSON object that has none of the four keys falls back
                                        // to the raw text, braces included.
                                        configPayload = markerString;
                                    }
                                }
                            }
                        }
                        configPayload = StringUtils.trim(configPayload).toString();
                        Intrinsics.checkNotNullParameter(configPayload, "<this>");
                        // Strips one pair of surrounding double quotes, so "X" becomes X. A lone
                        // quote character fails the length check and is left alone.
                        if (configPayload.length() >= 2 && StringUtils.startsWith(configPayload, "\"") && StringUtils.endsWith(configPayload, "\"")) {
                            configPayload = configPayload.substring(1, configPayload.length() - 1);
                            Intrinsics.checkNotNullExpressionValue(configPayload, "substring(...)");
                        }

                        // The value may be Base64-encoded; use the decoded text when it is not blank
                        Object payloadState;
                        try {
                            // Line breaks are removed before decoding, so Base64 split across
                            // lines still decodes.
                            String removedNewlines = StringChecks.replace(configPayload, "\n", "");
                            String sanitized = StringChecks.replace(removedNewlines, "\r", "");
                            byte[] binaryResult = Base64.decode(sanitized, 0);
                            Intrinsics.checkNotNullExpressionValue(binaryResult, "decode(...)");
                            Charset utf8 = TextCharsets.UTF_8;
                            String rawValue = new String(binaryResult, utf8);
                            payloadState = StringUtils.trim(rawValue).toString();
                        } catch (Throwable throwable) {
                            // Invalid input makes decode throw. The failure is read as blank
                            // below, so the value stays undecoded.
                            payloadState = Intrinsics.createFailure(throwable);
                        }
                        String nestedValue = (String) (payloadState instanceof Failure ? "" : payloadState);
                        if (!StringChecks.isBlank(nestedValue)) {
                            configPayload = nestedValue;
                        }
                    }
                    // normalizeBackendUrl sees the final unquoted, possibly decoded text. Its
                    // result, not configPayload, goes into the config.
                    String value3 = ApiClient.normalizeBackendUrl(configPayload);


                    // A blank normalised address aborts with IllegalArgumentException, which
                    // rethrow lets out of invoke unchanged.
                    if (StringChecks.isBlank(value3)) {
                        throw new IllegalArgumentException("failover_backend_empty".toString());
                    }



                    // The raw text is parsed again for credentials, which come only from the
                    // top-level object and never from the decoded payload. Non-JSON text gives
                    // empty strings for all three.
                    Object yieldedResult;
                    try {
                        yieldedResult = new JSONObject(markerString);
                    } catch (Throwable throwable) {
                        yieldedResult = Intrinsics.createFailure(throwable);
                    }
                    JSONObject loopPayload = (JSONObject) (yieldedResult instanceof Failure ? null : yieldedResult);


                    String jsonValue;

                    if (loopPayload != null) {
                        jsonValue = loopPayload.optString("tenantSlug");
                    } else {

                        jsonValue = null;
                    }

                    if (jsonValue == null) {
                        jsonValue = "";
                    }


                    String loopFlag;
                    // The camelCase key wins when it is non-blank; otherwise the snake_case key is
                    // read. The API key and activation code use the same fallback.
                    if (StringChecks.isBlank(jsonValue)) {
                        if (loopPayload != null) {
                            loopFlag = loopPayload.optString("tenant_slug");
                        } else {
                            loopFlag = null;
                        }
                        if (loopFlag == null) {
                            loopFlag = "";
                        }
                        jsonValue = loopFlag;
                    }


                    String flowSlug = StringUtils.trim(jsonValue).toString();
                    String configPath;
                    if (loopPayload != null) {
                        configPath = loopPayload.optString("appApiKey");
                    } else {
                        configPath = null;
                    }
                    if (configPath == null) {
                        configPath = "";
                    }

                    String pluginResult;
                    if (StringChecks.isBlank(configPath)) {
                        if (loopPayload != null) {
                            pluginResult = loopPayload.optString("app_api_key");
                        } else {
                            pluginResult = null;
                        }
                        if (pluginResult == null) {
                            pluginResult = "";
                        }
                        configPath = pluginResult;
                    }


                    String continuePayload = StringUtils.trim(configPath).toString();

                    String webEnvironment;
                    if (loopPayload != null) {
                        webEnvironment = loopPayload.optString("activationCode");
                    } else {
                        webEnvironment = null;
                    }
                    if (webEnvironment == null) {
                        webEnvironment = "";
                    }


                    String kernelLabel = "";
                    if (StringChecks.isBlank(webEnvironment)) {
                        if (loopPayload != null) {
                            kernelLabel = loopPayload.optString("activation_code");
                        }
                        if (kernelLabel == null) {
                            kernelLabel = "";
                        }
                        webEnvironment = kernelLabel;
                    }

                    String stateBuffer = StringUtils.trim(webEnvironment).toString();
                    // The config is built from the address, tenant slug, API key, activation code
                    // and the payload string, in that order.
                    return new FailoverConfig(value3, flowSlug, continuePayload, stateBuffer, (String) boundArgument1);
                }

                // Tile icon loaded. A VOD bundle tile with the bundle icon setting off keeps its
                // text label and drops any drawable. Every other tile shows only the icon, scaled
                // to a fixed height.
                case 13: {

                    Drawable stateTracker = (Drawable) arg;
                    Intrinsics.checkNotNullParameter(stateTracker, "result");

                    TileLabel channelId = (TileLabel) boundArgument2;
                    TileKind acceptedViews = TileKind.VOD_BUNDLE;
                    TileKind handlerIdentifier = channelId.kind;

                    TextView inspectionElement = (TextView) boundArgument1;

                    if (handlerIdentifier == acceptedViews && !AppSettings.current().vodBundleIconEnabled) {
                        inspectionElement.setText(channelId.text);
                        inspectionElement.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    } else {
                        // Scale the icon to a 34dp height (at least 24px), keeping its aspect ratio
                        int fittingMinSize = DimensionUtils.roundToInt(((float) inspectionElement.getResources().getDisplayMetrics().density) * 34.0f);
                        int byConstraint = 24;

                        // The height is 34dp rounded and at least 24 px. At density 0.5 it would
                        // be 17, so 24 is used instead.
                        if (fittingMinSize < 24) {
                            fittingMinSize = byConstraint;
                        }
                        int batchSize = stateTracker.getIntrinsicWidth();
                        Integer isMin = batchSize;
                        if (batchSize <= 0) {
                            isMin = null;
                        }
                        // A drawable with no positive intrinsic width or height uses the target
                        // height in its place, which gives a square icon.
                        int tail = (isMin != null) ? isMin : fittingMinSize;
                        int arrayViewHelper = stateTracker.getIntrinsicHeight();
                        Integer newBound = arrayViewHelper;
                        if (arrayViewHelper <= 0) {
                            newBound = null;
                        }
                        // The width keeps the aspect ratio. At density 2 the height is 68, so a
                        // 100x50 drawable gets round(68/50*100) = 136. Widths under 24 are raised
                        // to 24.
                        int scale = DimensionUtils.roundToInt((float) fittingMinSize / (newBound != null ? newBound : fittingMinSize) * tail);
                        if (scale < 24) {
                            scale = byConstraint;
                        }
                        // setCompoundDrawablesRelative draws the drawable with the bounds already
                        // set, so it appears at this size. Clearing the text and padding leaves
                        // only the icon.
                        stateTracker.setBounds(0, 0, scale, fittingMinSize);
                        inspectionElement.setText("");
                        inspectionElement.setCompoundDrawablePadding(0);

                        inspectionElement.setCompoundDrawablesRelative(stateTracker, null, null, null);
                    }
                    return unit;
                }


                // Item image load for an ItemViewHolder. It attaches three callbacks bound to the
                // holder, and the failure logger also holds the payload string.
                default: {

                    ImageRequestBuilder clientSurface = (ImageRequestBuilder) arg;
                    Intrinsics.checkNotNullParameter(clientSurface, "$this$load");

                    ItemViewHolder adapter;

                    clientSurface.target(new LoadStartAction(25, (ItemViewHolder) boundArgument2), new DispatchLambda2(8, adapter = (ItemViewHolder) boundArgument2), new PosterFailureLogger((String) boundArgument1, 8, adapter));
                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions, such as the IOException from kind 12, leave invoke as themselves
            // and are not wrapped, even though this invoke declares none.
            throw rethrow(undeclared);
        }

    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable itself is thrown. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
