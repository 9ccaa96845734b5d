/*
 * Holds one class whose five untyped slots (state, store, helper, target, sink) mean different
 * things depending on which constructor built the object, and kind records that choice. Built
 * around a FlexContainer, it measures and arranges flex items: computeFlexLines splits items into
 * lines and records packed sizes, resolveMainSize grows or shrinks the items in each line,
 * alignFlexLines shares out the cross space, layoutLines stretches items, and the placeChild
 * methods position them. Built around an ApiService and an AccountStore, it calls the box API,
 * copies the results into the account store and a generation-guarded SubscriptionCache, and runs
 * the sink callback after credentials change. Other constructors make it a lazy ViewModel getter,
 * a timed subtitle source, an HTTP request builder, a remote image cache or a font-request
 * description. Each method casts the slots to the types its own constructor stored, so calling a
 * method on an object built for another kind fails at the cast.
 */
package app.playback

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.Q_2
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.util.C_2
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiService
import callback.FetchCallback
import client.ClientConfig
import app.session.FunctionAdapter
import app.session.RemoteConfig
import constraint.ConstraintRef
import constraint.FileCache
import core.LazyDelegate
import cue.ImageSpanItem
import cue.TextSpanItem
import data.DataHolder
import device.DeviceSnHelper
import drawable.ButtonDrawables
import flex.FlexContainer
import flex.FlexItemParams
import flex.FlexLine
import flex.FlexLinesResult
import flex.FlexOrder
import http.HttpCall
import http.HttpClient
import http.HttpClientBuilder
import http.HttpRequest
import http.RequestUrl
import http.RequestUrlBuilder
import image.ImageHolder
import listener.WeakListener
import model.AccountState
import app.model.AccountStore
import app.model.ActivationResponse
import model.DeviceInfo
import app.model.LoginResponse
import model.MethodRules
import app.model.RechargeRedeemResp
import app.model.RecoverResp
import model.SessionRefresh
import model.TrialResp
import payload.RequestPayload
import player.PlayerEngine
import profile.EpgRepository
import session.CachedValue
import session.SubscriptionCache
import state.ApiCallbacks
import subtitle.ItemSource
import support.ConnectionSupport
import support.HexFormatter
import ttml.LoaderSource
import ttml.SpanMarker
import ttml.SpanStyle
import java.io.File
import java.lang.ref.WeakReference
import java.net.Proxy
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet
import kotlin.reflect.KClass
import org.json.JSONObject

/**
 * One type serves several unrelated roles. The constructor that ran decides which methods are
 * usable, because every method reads the shared slots through hard casts.
 */
class AppDataSource : LazyDelegate<Any>, ItemSource {
    /**
     * Role tag set by each constructor: 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 or 12, or the caller's n for
     * the four-view binding. toString is the only method here that reads it, and it only checks
     * for 2.
     */
    @JvmField
    val kind: Int

    // saved instance fields (usage varies per constructor)
    @JvmField
    var state: Any? = null
    /**
     * Holds the AccountStore for the API role, the sorted event times for subtitles, the HTTP
     * method for the request builder, or the per-item frozen flags that resolveMainSize allocates
     * for the flex helper.
     */
    @JvmField
    var store: Any? = null
    /**
     * Holds the EpgRepository for the API role, the read-only style map for subtitles, the header
     * builder or DataHolder for requests, or the item-to-line index array for the flex helper.
     */
    @JvmField
    var helper: Any? = null
    /**
     * Holds the ApiService for the API role, the image directory for the image cache, the
     * RequestUrl for requests, the FlexContainer for layout, the subtitle root, or the ViewModel
     * class.
     */
    @JvmField
    var target: Any? = null
    /**
     * Holds the credential-change callback for the API role, the region map for subtitles, the
     * request body, or the packed measure specs written by recordMeasuredSize for the flex helper.
     */
    @JvmField
    var sink: Any? = null

    /**
     * Image-cache role. cacheRemoteImage and loadLocalImage read the remote_images directory under
     * the app's files directory from target, and cacheRemoteImage downloads through the HttpClient
     * kept in state.
     */
    constructor(context: Context) {
        this.kind = 6
        val app = context.applicationContext
        this.target = File(app.filesDir, "remote_images")
        this.store = ImageHolder.create()
        val version = ApiCallbacks.create(0L)
        this.helper = version
        this.sink = Q_2(12, version)
        // The builder gets no proxy and has ConnectionSupport applied. Both happen before
        // HttpClient is constructed from it, so the client is created with those settings.
        val b = HttpClientBuilder()
        b.proxy = Proxy.NO_PROXY
        ConnectionSupport.attach(b, ConnectionSupport.configure(app))
        state = HttpClient(b)
    }

    /**
     * API role. The ApiService goes in target, and methods later cast it to ApiClient. The account
     * store goes in store and the profile source in helper. The listener in sink is invoked as a
     * no-argument function after stored credentials change.
     */
    constructor(api: ApiService, store: AccountStore, profileCollector: EpgRepository, listener: PlayerEngine) {
        this.kind = 7
        this.target = api
        this.store = store
        this.helper = profileCollector
        this.sink = listener
        // The SubscriptionCache is what the account methods lock on and compare snapshots against.
        // It is created here once per instance.
        state = SubscriptionCache(FetchCallback(18, this))
    }

    /**
     * Lazy ViewModel role. The three producers are only stored here and are not called until the
     * first getValue.
     */
    constructor(modelClass: KClass<*>, storeProducer: () -> Any?, factoryProducer: () -> Any?, extrasProducer: () -> Any?) {
        this.kind = 4
        this.target = modelClass
        this.store = storeProducer
        this.helper = factoryProducer
        this.sink = extrasProducer
    }

    /**
     * View-binding role. kind comes from the caller's n instead of a fixed value, so several
     * layouts can share this constructor.
     */
    constructor(layout: LinearLayout, first: View, second: View, label: TextView, detail: TextView, n: Int) {
        this.kind = n
        this.target = layout
        this.store = first
        this.helper = second
        this.sink = label
        state = detail
    }

    /**
     * Subtitle role for one parsed document. Styles are wrapped read-only, and the times at which
     * any element starts or ends are gathered into a sorted array of distinct values.
     */
    constructor(root: LoaderSource, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        this.kind = 5
        this.target = root
        this.sink = regions
        this.state = images
        this.helper = Collections.unmodifiableMap(styles)
        // A TreeSet both sorts and removes duplicates. For example, collected times 1000, 0, 2500,
        // 1000 become the array [0, 1000, 2500], which findIndexForTime and getItemId index into.
        val times = TreeSet<Long>()
        var index = 0
        root.collectEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        this.store = eventTimes
    }

    /**
     * Kind 1 keeps the FileCache in target and starts with two empty lists in store and state.
     */
    constructor(cache: FileCache) {
        this.kind = 1
        this.store = ArrayList<Any?>()
        this.state = ArrayList<Any?>()
        this.target = cache
    }

    /**
     * Another view-binding role (kind 9). The two buttons, the message, the list and the title are
     * spread over the slots in this fixed order.
     */
    constructor(layout: LinearLayout, button: Button, message: TextView, list: RecyclerView, secondButton: Button, title: TextView) {
        this.kind = 9
        this.target = button
        this.store = message
        this.helper = list
        this.sink = secondButton
        this.state = title
    }

    constructor(root: LinearLayout, label: TextView, toggle: SwitchCompat, summary: TextView, container: FrameLayout, title: TextView) {
        this.kind = 12
        this.target = root
        this.store = toggle
        this.helper = summary
        this.sink = container
        this.state = title
    }

    /**
     * Font-request role. state gets a dash-joined key, so authority "a", package "p" and query "q"
     * give "a-p-q". A null query is written into the string as "null".
     */
    constructor(authority: String, packageName: String, query: String?, certificates: List<*>) {
        this.kind = 2
        this.target = authority
        this.store = packageName
        this.helper = query
        this.sink = certificates
        val combined = "$authority-$packageName-$query"
        this.state = combined
    }

    /**
     * Kind 0 only keeps the config, dispatcher, policy and listener in target, store, helper and
     * sink.
     */
    constructor(config: ClientConfig, dispatcher: Dispatcher, policy: DispatchPolicy, listener: DispatchListener) {
        this.kind = 0
        val defaultMode = DispatchMode.DEFAULT
        this.target = config
        this.store = dispatcher
        this.helper = policy
        this.sink = listener
    }

    /**
     * Flex-helper role. Only target is set, so every size array starts null and is created later
     * by the ensure methods and resolveMainSize.
     */
    constructor(container: FlexContainer) {
        this.kind = 3
        this.target = container
    }

    /**
     * Empty request builder. It defaults to GET with no headers and no URL, so buildRequest throws
     * until setUrl has run.
     */
    constructor() {
        this.kind = 8
        this.state = Collections.emptyMap<Any, Any>()
        this.store = "GET"
        this.helper = DataHolder(2)
    }

    /**
     * Builder seeded from an existing request. It copies URL, method and body, and opens a new
     * builder on the request's headers.
     */
    constructor(request: HttpRequest) {
        this.kind = 8
        this.state = Collections.emptyMap<Any, Any>()
        this.target = request.url
        this.store = request.method
        this.sink = request.body
        val tags = request.tags
        // An empty tag map stays the shared empty map. A non-empty one is copied into a
        // LinkedHashMap, so edits here do not touch the original request's map.
        val headers = if (tags.isEmpty()) Collections.emptyMap<Any, Any>() else LinkedHashMap(tags)
        this.state = headers
        this.helper = request.headers.newBuilder()
    }

    /**
     * Creates the ViewModel on the first call and returns the same instance afterwards, keyed by
     * the class's qualified name in the produced store. No lock is taken, so concurrent first
     * calls can each run the producers.
     */
    override fun getValue(): Any {
        var vm = this.state as ViewModel?
        if (vm == null) {
            // The producers run only here, on the first access, so store, factory and extras are
            // whatever they return at that moment.
            val viewModelStore = (store as Function0<*>).invoke() as ViewModelStore
            val factory = (helper as Function0<*>).invoke() as ViewModelProvider.Factory
            val extras = (sink as Function0<*>).invoke() as CreationExtras
            val provider = ViewModelProvider(viewModelStore, factory, extras)
            @Suppress("UNCHECKED_CAST")
            val cls = target as KClass<ViewModel>
            val name = cls.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Same key format as the default ViewModelProvider key, so any caller asking the same
            // store for this class with that key gets the same instance.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$name"
            vm = provider.get(key, cls)
            this.state = vm
        }
        return vm
    }

    /**
     * Returns the position C_2.b yields for time in the sorted event times. Any result at or past
     * the array length becomes -1.
     */
    override fun findIndexForTime(time: Long): Int {
        val times = this.store as LongArray
        val idx = C_2.b(times, time, false)
        return if (idx >= times.size) -1 else idx
    }

    /**
     * index points into the sorted, duplicate-free event times built by the subtitle constructor.
     */
    override fun getItemId(index: Int): Long {
        return (store as LongArray)[index]
    }

    override fun getItemCount(): Int {
        val times = this.store as LongArray
        return times.size
    }

    /**
     * Builds every cue shown at the given time: first one image cue per image reference that
     * resolves to data, then one text cue per region with its whitespace trimmed. Each region must
     * be in the region map, because the lookup is cast without a null check.
     */
    override fun loadTextSpans(time: Long): List<Any?> {
        val root = this.target as LoaderSource
        val imageRegions = ArrayList<Pair<String, String>>()
        // Each pair holds a region id in first and an image key in second. The image key is looked
        // up in the Base64 image map and the region id in the region map.
        root.collectImages(time, root.regionId, imageRegions)
        // A TreeMap keyed by region id means text cues come out sorted by that id, not in document
        // order.
        val spans = TreeMap<String, TextSpanItem>()
        root.collectTexts(time, false, root.regionId, spans)
        val styles = helper as Map<*, *>
        val regions = sink as Map<*, *>
        // Styles are resolved onto the collected spans before any cleanup, so the span ranges
        // refer to the untrimmed text.
        root.applyStyles(time, styles, regions, root.regionId, spans)
        val out = ArrayList<Any?>()
        for (entry in imageRegions) {
            // References whose key is missing from the image map are skipped, not reported.
            val encoded = (state as Map<*, *>)[entry.second] as String? ?: continue
            val bytes = Base64.decode(encoded, 0)
            // The Base64 text is decoded with default flags and then into a bitmap. Bytes that do
            // not form an image yield a null bitmap, which is still passed on.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val region = regions[entry.first] as SpanStyle
            out.add(
                    ImageSpanItem(
                            null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                            Int.MIN_VALUE, -3.4028235E38f, region.width, region.height, false, -16777216,
                            region.verticalType, 0f
                    )
            )
        }
        for (entry in spans.entries) {
            val region = regions[entry.key] as SpanStyle
            val entryVal = entry.value
            val text = entryVal.text as SpannableStringBuilder

            // Removing each marker span deletes the text it covers as well, not just the span.
            for (marker in text.getSpans(0, text.length, SpanMarker::class.java)) {
                text.replace(text.getSpanStart(marker), text.getSpanEnd(marker), "")
            }

            // collapse runs of spaces into one
            var i = 0
            while (i < text.length) {
                if (text[i] == ' ') {
                    // For "a   b", i stops on the first space at 1, end runs to 4, extra is 2, and
                    // delete(1, 3) leaves "a b".
                    val start = i + 1
                    var end = start
                    while (end < text.length && text[end] == ' ') end++
                    val extra = end - start
                    if (extra > 0) text.delete(i, extra + i)
                }
                i++
            }

            // After the space collapse at most one leading space can remain, so a single delete is
            // enough.
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }

            // Drops a space right after a newline, so "x\n y" becomes "x\ny". The bound length-1
            // keeps text[next] inside the string.
            i = 0
            while (i < text.length - 1) {
                if (text[i] == '\n') {
                    val next = i + 1
                    if (text[next] == ' ') {
                        text.delete(next, i + 2)
                    }
                }
                i++
            }

            // A single trailing space can remain after collapsing, and is removed here.
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }

            // Drops a space just before a newline, so "x \ny" becomes "x\ny". delete(i, next)
            // removes exactly the space at i.
            i = 0
            while (i < text.length - 1) {
                if (text[i] == ' ') {
                    val next = i + 1
                    if (text[next] == '\n') {
                        text.delete(i, next)
                    }
                }
                i++
            }

            // Only one trailing newline is removed. Earlier cleanup cannot leave a space before
            // it.
            if (text.length > 0 && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }

            // Layout fields come from the region, not the span, so every cue in a region shares
            // position, size and text-size settings.
            entryVal.line = region.line
            entryVal.lineType = region.lineType
            entryVal.lineAnchor = region.lineAnchor
            entryVal.position = region.position
            entryVal.size = region.width
            entryVal.textSize = region.textSize
            entryVal.textSizeType = region.textSizeType
            entryVal.verticalType = region.verticalType
            out.add(entryVal.build())
        }
        return out
    }

    /**
     * Only kind 2 gets a readable form. It lists each certificate set as Base64 strings. For
     * example, one set holding one certificate prints as mCertificates: [ "..." ] followed by a
     * fixed array count of 0.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> {
                val builder = StringBuilder()
                builder.append(
                        "FontRequest {mProviderAuthority: " + (target as String) + ", mProviderPackage: " +
                                (store as String) + ", mQuery: " + (helper as String?) + ", mCertificates:"
                )
                val certificates = sink as List<*>
                for (i in certificates.indices) {
                    builder.append(" [")
                    val set = certificates[i] as List<*>
                    for (j in set.indices) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(set[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                builder.append("}mCertificatesArray: 0").toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Keeps a measured child inside its min and max width and height. For example, a measured
     * width of 50 with minWidth 80 becomes 80. Only when a size changed is the child measured
     * again with exact specs, the specs recorded and the container told.
     */
    fun clampChildSize(view: View, index: Int) {
        val lp = view.layoutParams as FlexItemParams
        var w = view.measuredWidth
        var h = view.measuredHeight
        var dirty = false
        if (w < lp.minWidth()) {
            w = lp.minWidth()
            dirty = true
        } else if (w > lp.maxWidth()) {
            w = lp.maxWidth()
            dirty = true
        }
        if (h < lp.minHeight()) {
            h = lp.minHeight()
            dirty = true
        } else if (h > lp.maxHeight()) {
            h = lp.maxHeight()
            dirty = true
        }
        if (dirty) {
            // The mode value 1073741824 is the one this class uses whenever it forces a dimension.
            // The same value marks the fixed mode tested in computeFlexLines and alignFlexLines.
            val ws = View.MeasureSpec.makeMeasureSpec(w, 1073741824)
            val hs = View.MeasureSpec.makeMeasureSpec(h, 1073741824)
            view.measure(ws, hs)
            recordMeasuredSize(view, index, ws, hs)
            val flex = target as FlexContainer
            flex.onChildMeasured(view, index)
        }
    }

    /**
     * Packs width into the low 32 bits and height into the high 32 bits of one Long per item. sink
     * stores the specs just used and state stores the resulting measured sizes. An array that has
     * not been allocated is skipped.
     */
    fun recordMeasuredSize(view: View, viewIndex: Int, widthSpec: Int, heightSpec: Int) {
        val mGrowPacked = sink as LongArray?
        if (mGrowPacked != null) {
            // The mask keeps a negative spec from sign-extending into the height half. For
            // measured width 100 and height 40, the packed value is 40 shl 32 or 100. Readers
            // recover 100 with toInt and 40 with shr 32.
            val pw = widthSpec.toLong() and 0xFFFFFFFFL
            val ph = heightSpec.toLong() shl 32
            mGrowPacked[viewIndex] = pw or ph
        }
        val mShrinkPacked = state as LongArray?
        if (mShrinkPacked != null) {
            val h2 = 0xFFFFFFFFL and view.measuredWidth.toLong()
            val mh2 = view.measuredHeight.toLong() shl 32
            mShrinkPacked[viewIndex] = h2 or mh2
        }
    }

    /**
     * Captures each item's declared order together with its position in the container, so the sort
     * in extractOrderIndices can return positions.
     */
    fun collectOrders(itemsCount: Int): ArrayList<FlexOrder> {
        val orders = ArrayList<FlexOrder>(itemsCount)
        var i = 0
        while (i < itemsCount) {
            val flex = target as FlexContainer
            val child = flex.itemAt(i)
            val lp = child.layoutParams as FlexItemParams
            val fo = FlexOrder()
            fo.order = lp.order
            fo.index = i
            orders.add(fo)
            i++
        }
        return orders
    }

    suspend fun updateStoredProfile(username: String, password: String, model: String, firmware: String): LoginResponse {
        val config = buildDeviceInfo(model, firmware, null)
        val api = target as ApiClient
        val response = api.login(username, password, config)
        (store as AccountStore).setToken(response.token)
        val accountStore = store as AccountStore
        accountStore.setAccountName(username)
        accountStore.setPassword(password)
        val expiresAt = response.expiresAt
        if (expiresAt != null) accountStore.setExpiresAt(expiresAt)
        val planId = response.planId
        if (planId != null) accountStore.setPlanId(planId)
        val callback = sink as Function0<*>
        callback.invoke()
        return response
    }

    companion object {
        @JvmStatic
        fun addWeakListener(c: ConstraintRef, flag: Boolean) {
            val shared = ConstraintLayout.getSharedValues()
            val u = c.sharedValueId
            val a1 = WeakListener(4)
            val listeners = shared.a
            @Suppress("UNCHECKED_CAST")
            var set = listeners[u] as HashSet<WeakReference<WeakListener>>?
            if (set == null) {
                set = HashSet()
                listeners[u] = set
            }
            set.add(WeakReference(a1))
        }

        @JvmStatic
        fun extractOrderIndices(count: Int, list: ArrayList<FlexOrder>, sparseIntArray: SparseIntArray): IntArray {
            Collections.sort(list)
            sparseIntArray.clear()
            val indices = IntArray(count)
            var position = 0
            val it = list.iterator()
            while (it.hasNext()) {
                val flexOrder = it.next()
                indices[position] = flexOrder.index
                sparseIntArray.append(indices[position], flexOrder.order)
                position++
            }
            return indices
        }

        @JvmStatic
        fun addEdgeLines(size: Int, totalCross: Int, list: List<FlexLine>): ArrayList<FlexLine> {
            // Integer division rounds down, so an odd remainder like 101 gives 50 on each side and
            // one pixel goes unused.
            val spacing = (size - totalCross) / 2
            val arrayList = ArrayList<FlexLine>()
            val flexLine = FlexLine()
            flexLine.crossSize = spacing
            val count = list.size
            for (i in 0 until count) {
                if (i == 0) {
                    arrayList.add(flexLine)
                }
                arrayList.add(list[i])
                if (i == list.size - 1) {
                    arrayList.add(flexLine)
                }
            }
            return arrayList
        }

        @JvmStatic
        suspend fun requestTrialWithDefaults(
                key: AppDataSource,
                code: String,
                model: String,
                firmware: String,
                email: String?,
                verificationCode: String?,
                hvPass: String?,
                referrer: String?,
                mask: Int
        ): Any? {
            return key.requestTrial(
                    code, model, firmware, null,
                    if ((mask and 0x10) != 0) null else email,
                    verificationCode,
                    if ((mask and 0x40) != 0) null else hvPass,
                    if ((mask and 0x80) != 0) null else referrer
            )
        }

        @JvmStatic
        fun cacheRemoteImage(key: AppDataSource, imageKey: String, fileName: String): Boolean {
            val imageSet = RemoteConfig.getJsonArray("appimage")
            // Accepts appimage either as an array, using its first object, or as a plain object.
            val n = imageSet?.optJSONObject(0) ?: RemoteConfig.getJsonObject("appimage")
            var changed = false
            // A missing config object or key gives an empty string, so both paths lead into the
            // blank branch below.
            val trimmed = (if (n != null) n.optString(imageKey) else null ?: "").trim()
            val dir = key.target as File
            val targetFile = File(dir, fileName)
            // A blank URL means no image is configured. Both the image and its hash file are
            // removed, and the result is true only if something actually existed to delete.
            if (trimmed.isBlank()) {
                val deleted1 = targetFile.delete()
                val deleted2 = File(dir, "$fileName.sha256").delete()
                if (deleted1 || deleted2) {
                    changed = true
                }
                return changed
            }

            // Any exception while building the request or reading the response is logged and
            // turned into null, so a failed download never throws out of this method.
            val bytes: ByteArray? = runCatching {
                // A fresh request builder (kind 8) is used for each download, separate from this
                // image-cache instance.
                val builder = AppDataSource()
                builder.setUrl(trimmed)
                builder.setMethod("GET", null)
                val request = builder.buildRequest()
                val client = key.state as HttpClient
                // use closes the response on every path, including a non-success status or an
                // empty body, both of which yield null.
                HttpCall.create(client, request).execute().use { response ->
                    if (!response.isSuccessful()) {
                        Log.w("RemoteImageCache", "remote image http failed key=$imageKey code=${response.code} url=$trimmed")
                        null
                    } else {
                        val body = response.body
                        if (body != null) {
                            val data = body.bytes()
                            if (data.isEmpty()) null else data
                        } else {
                            null
                        }
                    }
                }
            }.getOrElse { t ->
                Log.w("RemoteImageCache", "remote image download failed key=$imageKey url=$trimmed error=${t.javaClass.simpleName}: ${t.message}")
                null
            }

            // A failed download leaves the cached file and its hash untouched, so an older image
            // stays in use.
            if (bytes == null) {
                Log.w("RemoteImageCache", "remote image download failed key=$imageKey url=$trimmed")
                return changed
            }

            // Decoding bounds only checks that the bytes form an image without building a bitmap.
            // A non-positive width or height rejects the download.
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                Log.w("RemoteImageCache", "remote image response is not a supported image key=$imageKey url=$trimmed")
                return changed
            }

            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            val sha = HexFormatter.format(digest, FunctionAdapter.hexFormatter)
            val shaFile = File(dir, "$fileName.sha256")
            // If the cached file exists and its hash file holds the same hex SHA-256, nothing is
            // written and false comes back.
            if (targetFile.isFile) {
                val shaFileCandidate = if (shaFile.isFile) shaFile else null
                // unchanged image: keep the cached copy
                if (shaFileCandidate?.readText()?.trim() == sha) {
                    return changed
                }
            }

            // The bytes go to a .tmp file first and are then renamed over the target. If the
            // rename fails, the target is written directly and the temp file removed.
            val temp = File(dir, "$fileName.tmp")
            changed = runCatching {
                if (!dir.isDirectory && !dir.mkdirs()) {
                    throw IllegalStateException("Cannot create image cache directory")
                }
                temp.writeBytes(bytes)
                if (!temp.renameTo(targetFile)) {
                    targetFile.writeBytes(bytes)
                    temp.delete()
                }
                // The hash is written after the image, so a hash file is only updated once the
                // matching bytes are in place.
                shaFile.writeText(sha)
                true
            }.getOrElse { t2 ->
                Log.w("RemoteImageCache", "remote image cache write failed key=$imageKey", t2)
                temp.delete()
                false
            }
            return changed
        }

        @JvmStatic
        suspend fun reportUpgrade(key: AppDataSource, event: String, toVersionCode: Int?, reason: String, mask: Int) {
            var versionCode = toVersionCode
            if ((mask and 4) != 0) {
                versionCode = null
            }
            val api = key.target as ApiClient
            val info = api.deviceInfoProvider.invoke() as DeviceInfo?
            val json = JSONObject()
            json.put("event", event)
            if (info != null) {
                val pkg = info.appPackageName
                if (!pkg.isBlank()) json.put("package_name", pkg)
                val code = info.appVersionCode
                if (code > 0) {
                    json.put("version_code", code)
                }
                val deviceId = info.deviceId
                if (!deviceId.isBlank()) json.put("device_id", deviceId)
            }
            if (versionCode != null) {
                json.put("to_version_code", versionCode.toInt())
            }
            if (!reason.isBlank()) json.put("reason", reason)
            // The request goes through ApiClient.sendRequest with POST. Its result is discarded,
            // so only a thrown error reaches the caller.
            ApiClient.sendRequest(api, "POST", "/api/box/v1/upgrade/report", json, false, 48)
        }
    }

    /**
     * Drops the cached device list and bumps the generation under the cache lock before calling
     * the server. A fetch that took its snapshot earlier is then checked against the new state
     * through isCurrent before it stores anything.
     */
    suspend fun deleteDevice(key: Long) {
        val cache = state as SubscriptionCache
        synchronized(cache) {
            cache.generation += 1L
            cache.devices = null
        }
        val api = target as ApiClient
        // The device id is appended to the path as its decimal text.
        ApiClient.sendRequest(api, "DELETE", "/api/box/v1/me/devices/" + key, null, false, 60)
    }

    /**
     * Clears cached account and devices and bumps the generation first, then tells the server.
     * Whatever the server call does, it marks the logout in preferences and clears the stored
     * session.
     */
    suspend fun logout() {
        val cache = state as SubscriptionCache
        synchronized(cache) {
            cache.generation += 1L
            cache.account = null
            cache.devices = null
        }
        // the server call may fail; the local session is cleared regardless
        runCatching {
            val api = target as ApiClient
            ApiClient.sendRequest(api, "POST", "/api/box/v1/auth/logout", JSONObject(), false, 56)
        }
        (store as AccountStore).prefs.edit().putBoolean("logged_out_by_user", true).apply()
        (store as AccountStore).clearSession()
    }

    /**
     * Takes a cache snapshot before the network call and stores the result only if the snapshot is
     * still current afterwards. When it is not, the fetched state is returned straight from inside
     * the lock, and the account store is not updated.
     */
    suspend fun refreshAccountState(): AccountState {
        val snap = (state as SubscriptionCache).snapshot()
        val api = target as ApiService
        val fetched = (api as ApiClient).fetchAccountState()
        val cache = state as SubscriptionCache
        synchronized(cache) {
            if (!cache.isCurrent(snap)) return fetched
            checkNotNull(snap)
            // The cached value is tagged with the snapshot's key. getCachedSubscription later
            // compares that key with the current one.
            cache.account = CachedValue(snap.key, fetched)
        }
        val key = fetched.planId
        // A null planId leaves the stored plan as it was, while status and active are always
        // overwritten.
        if (key != null) (store as AccountStore).setPlanId(key)
        (store as AccountStore).setStatus(fetched.status)
        (store as AccountStore).setActive(fetched.active)
        return fetched
    }

    /**
     * Same snapshot rule as refreshAccountState. The list is stored only if the cache is still
     * current, but it is returned either way.
     */
    suspend fun fetchDevices(): List<*> {
        val snap = (state as SubscriptionCache).snapshot()
        val api = target as ApiService
        val fetched = (api as ApiClient).fetchDevices() as List<*>
        val cache = state as SubscriptionCache
        synchronized(cache) {
            if (cache.isCurrent(snap)) {
                checkNotNull(snap)
                // toList stores a new list, so later changes to the returned list do not reach the
                // cache.
                cache.devices = CachedValue(snap.key, fetched.toList())
            }
        }
        return fetched
    }

    /**
     * Invalidates the cache, refreshes the session and, if no other change happened meanwhile,
     * applies a non-blank planId. The finally block invalidates again when the snapshot is still
     * current, even if the call threw.
     */
    suspend fun refreshSession(): SessionRefresh {
        val cache = state as SubscriptionCache
        cache.invalidate()
        val snap = cache.snapshot()
        try {
            val api = target as ApiClient
            val response = api.refreshSession()
            if ((state as SubscriptionCache).isCurrent(snap)) {
                // takeIf turns a blank planId into null, so an empty plan id from the server never
                // overwrites the stored one.
                val planId = response.planId?.takeIf { !it.isBlank() }
                if (planId != null) {
                    (store as AccountStore).setPlanId(planId)
                }
            }
            return response
        } finally {
            val current = state as SubscriptionCache
            if (current.isCurrent(snap)) {
                current.invalidate()
            }
        }
    }

    /**
     * Redeems a card with the app key and device info. Only a non-blank token is stored, along
     * with the account name or "(card)" when none is given, and the callback runs after that. With
     * a null or blank token nothing is stored and the callback does not run.
     */
    suspend fun fetchCardDetails(cardNumber: String, cardPassword: String, model: String, firmware: String): RechargeRedeemResp {
        val appApiKey = (store as AccountStore).getAppApiKey()
        val config = buildDeviceInfo(model, firmware, null)
        val api = target as ApiClient
        val response = api.redeemCard(cardNumber, cardPassword, appApiKey, config)
        val key = response.token
        if (key != null && !key.isBlank()) {
            (store as AccountStore).setToken(response.token)
            val label = response.accountName ?: "(card)"
            (store as AccountStore).setAccountName(label)
            val callback = sink as Function0<*>
            callback.invoke()
        }
        return response
    }

    /**
     * Fetches the user for this app key and device, then applies token, name and plan or
     * revocation through applyUser.
     */
    suspend fun fetchUserInfo(model: String, firmware: String): RecoverResp {
        val appApiKey = (store as AccountStore).getAppApiKey()
        val config = buildDeviceInfo(model, firmware, null)
        val api = target as ApiClient
        val response = api.fetchUser(appApiKey, config)
        applyUser(response)
        return response
    }

    /**
     * Same flow as fetchUserInfo for one plan. forceRefresh is passed through to the API
     * unchanged.
     */
    suspend fun fetchPlanInfo(planId: String, model: String, firmware: String, forceRefresh: Boolean): RecoverResp {
        val appApiKey = (store as AccountStore).getAppApiKey()
        val config = buildDeviceInfo(model, firmware, null)
        val api = target as ApiClient
        val response = api.fetchPlan(appApiKey, planId, config, forceRefresh)
        applyUser(response)
        return response
    }

    /**
     * Activation lookup by code. Only status and active are copied into the account store; token
     * and name are left alone.
     */
    suspend fun fetchConfig(code: String): ActivationResponse {
        val api = target as ApiClient
        val response = api.fetchConfig(code)
        (store as AccountStore).setStatus(response.status)
        (store as AccountStore).setActive(response.active)
        return response
    }

    /**
     * Same as fetchConfig with a pin added. Again only status and active are stored.
     */
    suspend fun fetchPriceInfo(code: String, pin: String): ActivationResponse {
        val api = target as ApiClient
        val response = api.fetchPriceInfo(code, pin)
        (store as AccountStore).setStatus(response.status)
        (store as AccountStore).setActive(response.active)
        return response
    }

    /**
     * Submits account and secret with the app key and device info, then applies the response
     * through applyUser.
     */
    suspend fun submitProfileReport(account: String, secret: String, model: String, firmware: String): RecoverResp {
        val appApiKey = (store as AccountStore).getAppApiKey()
        val config = buildDeviceInfo(model, firmware, null)
        val api = target as ApiClient
        val response = api.submitProfileReport(appApiKey, account, secret, config)
        applyUser(response)
        return response
    }

    /**
     * Sends both maps as JSON objects under device_info and network_info, along with a fixed
     * log_excerpt marker.
     */
    suspend fun submitDiagnostics(deviceInfo: Map<*, *>, networkInfo: Map<*, *>) {
        val api = target as ApiClient
        val request = JSONObject()
        request.put("log_excerpt", "(client-initiated)")
        request.put("device_info", JSONObject(deviceInfo))
        request.put("network_info", JSONObject(networkInfo))
        ApiClient.sendRequest(api, "POST", "/api/box/v1/diagnostics", request, false, 56)
    }

    /**
     * Asks the server to start email recovery. hv_pass is included only when it is non-blank, and
     * the device id comes from a fresh profile collection.
     */
    suspend fun requestEmailRecovery(email: String, hvPass: String?) {
        val info = (helper as EpgRepository).collectProfile()
        val appApiKey = (store as AccountStore).getAppApiKey()
        val api = target as ApiClient
        val request = JSONObject()
        request.put("app_api_key", appApiKey)
        request.put("email", email)
        request.put("device_id", info.deviceId)
        if (hvPass != null && !hvPass.isBlank()) {
            request.put("hv_pass", hvPass)
        }
        ApiClient.sendRequest(api, "POST", "/api/box/v1/auth/email-recover/request", request, false, 32)
    }

    /**
     * Starts a trial. It always stores the token and expiry, uses "(trial)" when there is no
     * account name, stores plan and password only when present, and then runs the callback.
     */
    suspend fun requestTrial(
            code: String,
            model: String,
            firmware: String,
            serial: String?,
            email: String?,
            verificationCode: String?,
            hvPass: String?,
            referrer: String?
    ): TrialResp {
        val config = buildDeviceInfo(model, firmware, serial)
        val api = target as ApiClient
        val response = api.requestTrial(code, config, email, verificationCode, hvPass, referrer)
        (store as AccountStore).setToken(response.token)
        val profileName = response.accountName ?: "(trial)"
        val accountStore = store as AccountStore
        accountStore.setAccountName(profileName)
        accountStore.setExpiresAt(response.expiresAt)
        val planId = response.planId
        if (planId != null) accountStore.setPlanId(planId)
        val password = response.password
        if (password != null) accountStore.setPassword(password)
        val callback2 = sink as Function0<*>
        callback2.invoke()
        return response
    }

    /**
     * Same body as requestEmailRecovery, but posted to the trial-email request path.
     */
    suspend fun requestTrialEmail(email: String, hvPass: String?) {
        val info = (helper as EpgRepository).collectProfile()
        val appApiKey = (store as AccountStore).getAppApiKey()
        val api = target as ApiClient
        val request = JSONObject()
        request.put("app_api_key", appApiKey)
        request.put("email", email)
        request.put("device_id", info.deviceId)
        if (hvPass != null && !hvPass.isBlank()) {
            request.put("hv_pass", hvPass)
        }
        ApiClient.sendRequest(api, "POST", "/api/box/v1/auth/trial-email/request", request, false, 32)
    }

    /**
     * Returns the cached account only while its key equals what keyProvider gives now. After the
     * key changes, for example to another account, this returns null until refreshAccountState
     * stores a new value.
     */
    fun getCachedSubscription(): AccountState? {
        val cache = state as SubscriptionCache
        synchronized(cache) {
            val cached = cache.account
            return if (cached != null && cached.key == cache.keyProvider.invoke()) cached.value as AccountState? else null
        }
    }

    /**
     * Builds the device info sent with auth calls. A non-blank serial fills device_sn only when
     * the profile has none, and then switches idSource to "legacy.sn". Blank model or firmware
     * fall back to the collected profile values.
     */
    fun buildDeviceInfo(model: String, firmware: String, serial: String?): DeviceInfo {
        val info = (helper as EpgRepository).collectProfile()
        // The extras are copied into a LinkedHashMap so adding device_sn does not change the
        // profile's own map.
        val extras = LinkedHashMap(info.extras)
        val idSource: String
        if (serial != null && !serial.isBlank()) {
            val existing: CharSequence? = extras["device_sn"]
            if (existing == null || existing.isBlank()) {
                extras["device_sn"] = serial
                DeviceSnHelper.put(extras, serial)
                idSource = "legacy.sn"
            } else {
                idSource = info.idSource
            }
        } else {
            idSource = info.idSource
        }
        val deviceModel = if (model.isBlank()) info.deviceModel else model
        val firmwareVersion = if (firmware.isBlank()) info.firmwareVersion else firmware
        return DeviceInfo(
                info.deviceId, deviceModel, firmwareVersion, info.uuid, idSource, extras,
                info.appPackageName, info.appVersionCode, info.appVersionName, info.appChannel, info.deviceBuild
        )
    }

    /**
     * Maps qdimage to launch.jpg and bjimage to background.jpg in the cache directory. A missing
     * or zero-length file gives null.
     */
    fun loadLocalImage(key: String): Drawable? {
        val isLaunch = key == "qdimage"
        val dir = target as File
        val file = if (isLaunch) {
            File(dir, "launch.jpg")
        } else if (key == "bjimage") {
            File(dir, "background.jpg")
        } else {
            File(dir, "")
        }
        if (file.isFile && file.length() != 0L) {
            return Drawable.createFromPath(file.absolutePath)
        }
        return null
    }

    /**
     * Checks run in this order: null, empty, a body the method does not allow, then a required
     * body that is missing. For example, setMethod("POST", null) throws "must have a request
     * body", and setMethod("GET", body) is rejected when MethodRules disallows it.
     */
    fun setMethod(method: String?, body: RequestPayload?) {
        if (method == null) {
            throw NullPointerException("method == null")
        }
        if (method.length == 0) {
            throw IllegalArgumentException("method.length() == 0")
        }
        if (body != null && !MethodRules.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        if (body == null && (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                        method == "REPORT")
        ) {
            throw IllegalArgumentException("method $method must have a request body.")
        }
        store = method
        sink = body
    }

    fun setUrl(url: String?) {
        if (url == null) {
            throw NullPointerException("url == null")
        }
        var value: String = url
        // web socket schemes are requested over plain HTTP(S)
        if (value.regionMatches(0, "ws:", 0, 3, ignoreCase = true)) {
            value = "http:" + value.substring(3)
        } else if (value.regionMatches(0, "wss:", 0, 4, ignoreCase = true)) {
            value = "https:" + value.substring(4)
        }
        val builder = RequestUrlBuilder()
        builder.parse(null, value)
        target = builder.build()
    }

    /**
     * The URL is the one field that must be set. The new HttpRequest is handed this builder and
     * reads its slots.
     */
    fun buildRequest(): HttpRequest {
        if ((target as RequestUrl?) == null) {
            throw IllegalStateException("url == null")
        }
        return HttpRequest(this)
    }

    /**
     * Passes the message to remove on the helper DataHolder. This only works for builders made by
     * the no-argument constructor.
     */
    fun logMessage(msg: String) {
        val q = helper as DataHolder
        q.remove(msg)
    }

    /**
     * Stores the token and the account name, or "" when there is none. A revoked response also
     * drops cached account and devices, bumps the generation and clears plan, password, status and
     * active. Otherwise only a non-null plan is stored. The callback runs in both cases.
     */
    fun applyUser(response: RecoverResp) {
        val token = response.token
        val core = store as AccountStore
        core.setToken(token)
        val userId = response.accountName ?: ""
        core.setAccountName(userId)
        if (response.revoked) {
            val cache = state as SubscriptionCache
            synchronized(cache) {
                cache.generation += 1L
                cache.account = null
                cache.devices = null
            }
            core.setPlanId(null)
            core.setPassword(null)
            core.setStatus(null)
            core.setActive(false)
        } else {
            val planId = response.planId
            if (planId != null) core.setPlanId(planId)
        }
        val callback = sink as Function0<*>
        callback.invoke()
    }

    /**
     * Places one child within a row. Align value 1 puts it at the far cross edge, 2 centers it, 3
     * aligns baselines, and 0 and 4 place it at the top margin. Other values leave it unplaced.
     * alignSelf overrides the container unless it is -1. Wrap mode 2 mirrors each case toward the
     * other edge.
     */
    fun placeChildInRow(view: View, line: FlexLine, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = view.layoutParams as FlexItemParams
        val flex = target as FlexContainer
        var alignItems = flex.getAlignItems()
        if (lp.alignSelf() != -1) {
            alignItems = lp.alignSelf()
        }
        val crossSize = line.crossSize
        if (alignItems != 0) {
            if (alignItems == 1) {
                if (flex.getFlexWrap() != 2) {
                    val lineBottom = top + crossSize
                    // Far edge: the child ends at the line's bottom less its bottom margin. With
                    // top 0, crossSize 100, height 40 and margin 5, it spans 55 to 95.
                    view.layout(left, lineBottom - view.measuredHeight - lp.marginBottom(), right, lineBottom - lp.marginBottom())
                    return
                }
                val childTop = view.measuredHeight + (top - crossSize)
                val shiftedTop = lp.marginTop() + childTop
                val childBottom = view.measuredHeight + (bottom - crossSize)
                view.layout(left, shiftedTop, right, lp.marginTop() + childBottom)
                return
            }
            if (alignItems == 2) {
                val freeSpace = crossSize - view.measuredHeight
                // Centering example: crossSize 100, height 40, marginTop 10, marginBottom 0 gives
                // offset (10 + 60 - 0) / 2 = 35, so the child starts at top + 35.
                val offset = (lp.marginTop() + freeSpace - lp.marginBottom()) / 2
                if (flex.getFlexWrap() != 2) {
                    val childTop = top + offset
                    view.layout(left, childTop, right, view.measuredHeight + childTop)
                    return
                }
                val childTop = top - offset
                view.layout(left, childTop, right, view.measuredHeight + childTop)
                return
            }
            if (alignItems == 3) {
                if (flex.getFlexWrap() != 2) {
                    // Baseline example: line maxBaseline 30, view baseline 20 and marginTop 4 give
                    // a shift of max(10, 4) = 10, and never less than the top margin.
                    val shift = Math.max(line.maxBaseline - view.baseline, lp.marginTop())
                    view.layout(left, top + shift, right, bottom + shift)
                    return
                }
                val belowBaseline = line.maxBaseline - view.measuredHeight
                val shift = Math.max(view.baseline + belowBaseline, lp.marginBottom())
                view.layout(left, top - shift, right, bottom - shift)
                return
            }
            if (alignItems != 4) {
                return
            }
        }
        if (flex.getFlexWrap() != 2) {
            view.layout(left, lp.marginTop() + top, right, lp.marginTop() + bottom)
        } else {
            view.layout(left, top - lp.marginBottom(), right, bottom - lp.marginBottom())
        }
    }

    /**
     * Column counterpart of placeChildInRow, along the horizontal cross axis. isRtl mirrors the
     * placement. Align values 0, 3 and 4 use the start-margin placement, 1 uses the far edge, 2
     * centers, and other values leave the child unplaced.
     */
    fun placeChildInColumn(view: View, line: FlexLine, isRtl: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = view.layoutParams as FlexItemParams
        var alignItems = (target as FlexContainer).getAlignItems()
        if (lp.alignSelf() != -1) {
            alignItems = lp.alignSelf()
        }
        val crossSize = line.crossSize
        if (alignItems != 0) {
            if (alignItems == 1) {
                if (!isRtl) {
                    view.layout(
                            left + crossSize - view.measuredWidth - lp.marginRight(), top,
                            right + crossSize - view.measuredWidth - lp.marginRight(), bottom
                    )
                    return
                }
                val childLeft = view.measuredWidth + (left - crossSize)
                val shiftedLeft = lp.marginLeft() + childLeft
                val childRight = view.measuredWidth + (right - crossSize)
                view.layout(shiftedLeft, top, lp.marginLeft() + childRight, bottom)
                return
            }
            if (alignItems == 2) {
                val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                val freeSpace = crossSize - view.measuredWidth
                // Centering uses the relative start and end margins, not left and right. With
                // crossSize 120, width 60 and margins 0 the offset is 30.
                val offset = (marginParams.marginStart + freeSpace - marginParams.marginEnd) / 2
                if (!isRtl) {
                    view.layout(left + offset, top, right + offset, bottom)
                    return
                }
                view.layout(left - offset, top, right - offset, bottom)
                return
            }
            if (alignItems != 3 && alignItems != 4) {
                return
            }
        }
        if (!isRtl) {
            view.layout(lp.marginLeft() + left, top, lp.marginLeft() + right, bottom)
        } else {
            view.layout(left - lp.marginRight(), top, right - lp.marginRight(), bottom)
        }
    }

    /**
     * Measures items from fromIndex in container order and splits them into lines, adding each
     * closed line through addFlexLine. It records packed sizes and each item's line index, and
     * stops early once toIndex is covered and the accumulated cross size passes needsCalcAmount.
     * The combined child measured state goes into result.
     */
    fun computeFlexLines(
            result: FlexLinesResult,
            mainMeasureSpec: Int,
            crossMeasureSpec: Int,
            needsCalcAmount: Int,
            fromIndex: Int,
            toIndex: Int,
            existingLines: MutableList<FlexLine>?
    ) {
        val flex = target as FlexContainer
        val horizontal = flex.isMainAxisHorizontal()
        val mainMode = View.MeasureSpec.getMode(mainMeasureSpec)
        val mainSize = View.MeasureSpec.getSize(mainMeasureSpec)
        // A caller-supplied list is appended to, so earlier lines kept by truncateFlexLines stay
        // in front of the new ones.
        val lines: MutableList<FlexLine> = existingLines ?: ArrayList()
        result.lines = lines
        // toIndex -1 means there is no target item, so the early-stop check depends only on
        // needsCalcAmount.
        var reachedToIndex = toIndex == -1
        val mainPaddingStart = if (horizontal) flex.getPaddingStart() else flex.getPaddingTop()
        val mainPaddingEnd = if (horizontal) flex.getPaddingEnd() else flex.getPaddingBottom()
        val crossPaddingStart = if (horizontal) flex.getPaddingTop() else flex.getPaddingStart()
        val crossPaddingEnd = if (horizontal) flex.getPaddingBottom() else flex.getPaddingEnd()
        var line = FlexLine()
        var index = fromIndex
        line.firstIndex = index
        val mainPadding = mainPaddingStart + mainPaddingEnd
        line.mainSize = mainPadding
        val itemCount = flex.getFlexItemCount()
        var childState = 0
        var sumCrossSize = 0
        var indexInLine = 0
        // Reset for every new line, so a line's cross size only reflects its own items.
        var largestCrossSize = Int.MIN_VALUE
        while (index < itemCount) {
            val view = flex.orderedItemAt(index)
            // A missing view at the last position still closes a line that has visible items.
            if (view == null) {
                if (index == itemCount - 1 && line.visibleItemCount() != 0) {
                    addFlexLine(lines, line, index, sumCrossSize)
                }
            } else if (view.visibility == 8) {
                line.goneItemCount++
                line.itemCount++
                if (index == itemCount - 1 && line.visibleItemCount() != 0) {
                    addFlexLine(lines, line, index, sumCrossSize)
                }
            } else {
                // For compound buttons, a min size of -1 is replaced by the button drawable's
                // minimum, or 0 without a drawable. The value is written back so later clamps use
                // it.
                if (view is CompoundButton) {
                    val buttonParams = view.layoutParams as FlexItemParams
                    var minWidth = buttonParams.minWidth()
                    var minHeight = buttonParams.minHeight()
                    val drawable = ButtonDrawables.get(view)
                    val drawableWidth = drawable?.minimumWidth ?: 0
                    val drawableHeight = drawable?.minimumHeight ?: 0
                    if (minWidth == -1) {
                        minWidth = drawableWidth
                    }
                    buttonParams.setMinWidth(minWidth)
                    if (minHeight == -1) {
                        minHeight = drawableHeight
                    }
                    buttonParams.setMinHeight(minHeight)
                }
                val lp = view.layoutParams as FlexItemParams
                // Items whose own alignSelf is 4 are remembered per line, so layoutLines can
                // stretch just those when the container's alignItems is not 4.
                if (lp.alignSelf() == 4) {
                    line.stretchIndices.add(index)
                }
                var mainDimension = if (horizontal) lp.width() else lp.height()
                // A basis percent only applies under the fixed main mode. For example, 0.25 of a
                // 400 main size sets the main dimension to 100.
                if (lp.flexBasisPercent() != -1.0f && mainMode == 1073741824) {
                    mainDimension = Math.round(lp.flexBasisPercent() * mainSize)
                }
                val mainSpec: Int
                if (horizontal) {
                    // In a row, used space is padding and margins on the main axis, and on the
                    // cross axis it also includes sumCrossSize from earlier lines.
                    mainSpec = flex.childWidthMeasureSpec(mainMeasureSpec, lp.marginLeft() + mainPadding + lp.marginRight(), mainDimension)
                    val crossSpec = flex.childHeightMeasureSpec(
                            crossMeasureSpec,
                            lp.marginTop() + (crossPaddingStart + crossPaddingEnd) + lp.marginBottom() + sumCrossSize,
                            lp.height()
                    )
                    view.measure(mainSpec, crossSpec)
                    recordMeasuredSize(view, index, mainSpec, crossSpec)
                } else {
                    val crossSpec = flex.childWidthMeasureSpec(
                            crossMeasureSpec,
                            lp.marginLeft() + (crossPaddingStart + crossPaddingEnd) + lp.marginRight() + sumCrossSize,
                            lp.width()
                    )
                    mainSpec = flex.childHeightMeasureSpec(mainMeasureSpec, lp.marginTop() + mainPadding + lp.marginBottom(), mainDimension)
                    view.measure(crossSpec, mainSpec)
                    recordMeasuredSize(view, index, crossSpec, mainSpec)
                }
                flex.onChildMeasured(view, index)
                // The container is told about the first measurement, and clampChildSize may then
                // measure again and notify it a second time.
                clampChildSize(view, index)
                childState = View.combineMeasuredStates(childState, view.measuredState)
                val lineMainSize = line.mainSize
                var childMainSize = (if (horizontal) view.measuredWidth else view.measuredHeight) +
                        (if (horizontal) lp.marginLeft() else lp.marginTop()) +
                        (if (horizontal) lp.marginRight() else lp.marginBottom())
                val lineCount = lines.size
                val fitsInLine: Boolean
                if (flex.getFlexWrap() != 0) {
                    if (lp.isWrapBefore()) {
                        fitsInLine = false
                    } else if (mainMode == 0) {
                        fitsInLine = true
                    } else {
                        val maxLine = flex.getMaxLine()
                        if (maxLine != -1 && maxLine <= lineCount + 1) {
                            fitsInLine = true
                        } else {
                            // A positive decoration, such as a divider before the item, is added
                            // to the size that must fit.
                            val decoration = flex.mainDecoration(view, index, indexInLine)
                            if (decoration > 0) {
                                childMainSize += decoration
                            }
                            fitsInLine = mainSize >= lineMainSize + childMainSize
                        }
                    }
                } else {
                    fitsInLine = true
                }
                if (fitsInLine) {
                    line.itemCount++
                    indexInLine++
                } else {
                    // The previous line closes at the item before this one, and its cross size
                    // then shifts sumCrossSize for the remeasure below.
                    if (line.visibleItemCount() > 0) {
                        addFlexLine(lines, line, if (index > 0) index - 1 else 0, sumCrossSize)
                        sumCrossSize += line.crossSize
                    }
                    if (horizontal) {
                        // A child whose cross layout size is -1 is measured again so its cross
                        // spec reflects the space left after the lines already closed.
                        if (lp.height() == -1) {
                            val paddingTop = flex.getPaddingTop()
                            val padding = flex.getPaddingBottom() + paddingTop
                            view.measure(
                                    mainSpec,
                                    flex.childHeightMeasureSpec(
                                            crossMeasureSpec,
                                            lp.marginTop() + padding + lp.marginBottom() + sumCrossSize,
                                            lp.height()
                                    )
                            )
                            clampChildSize(view, index)
                        }
                    } else if (lp.width() == -1) {
                        val paddingLeft = flex.getPaddingLeft()
                        val padding = flex.getPaddingRight() + paddingLeft
                        view.measure(
                                flex.childWidthMeasureSpec(
                                        crossMeasureSpec,
                                        lp.marginLeft() + padding + lp.marginRight() + sumCrossSize,
                                        lp.width()
                                ),
                                mainSpec
                        )
                        clampChildSize(view, index)
                    }
                    // The new line starts with this item already counted, so itemCount is 1 and
                    // indexInLine returns to 0.
                    line = FlexLine()
                    line.itemCount = 1
                    line.mainSize = mainPadding
                    line.firstIndex = index
                    largestCrossSize = Int.MIN_VALUE
                    indexInLine = 0
                }
                line.hasGrow = line.hasGrow or (lp.flexGrow() != 0.0f)
                line.hasShrink = line.hasShrink or (lp.flexShrink() != 0.0f)
                val indexToLine = this.helper as IntArray?
                if (indexToLine != null) {
                    // Records the line this item belongs to: the number of lines closed so far,
                    // which is the index of the open line.
                    indexToLine[index] = lines.size
                }
                val sizeBefore = line.mainSize
                line.mainSize = (if (horizontal) view.measuredWidth else view.measuredHeight) +
                        (if (horizontal) lp.marginLeft() else lp.marginTop()) +
                        (if (horizontal) lp.marginRight() else lp.marginBottom()) + sizeBefore
                val growBefore = line.totalGrow
                line.totalGrow = lp.flexGrow() + growBefore
                val shrinkBefore = line.totalShrink
                line.totalShrink = lp.flexShrink() + shrinkBefore
                flex.onItemAdded(view, index, indexInLine, line)
                val childCrossSize = (if (horizontal) view.measuredHeight else view.measuredWidth) +
                        (if (horizontal) lp.marginTop() else lp.marginLeft()) +
                        (if (horizontal) lp.marginBottom() else lp.marginRight())
                // The line's cross size is the largest item cross size plus decoration, never
                // shrinking while items are added.
                largestCrossSize = Math.max(largestCrossSize, flex.crossDecoration(view) + childCrossSize)
                line.crossSize = Math.max(line.crossSize, largestCrossSize)
                // Baselines only matter in rows. Wrap mode 2 measures from the bottom edge, which
                // matches the mirrored baseline case in placeChildInRow.
                if (horizontal) {
                    if (flex.getFlexWrap() != 2) {
                        val maxBaseline = line.maxBaseline
                        val baseline = view.baseline
                        line.maxBaseline = Math.max(maxBaseline, lp.marginTop() + baseline)
                    } else {
                        val maxBaseline = line.maxBaseline
                        val belowBaseline = view.measuredHeight - view.baseline
                        line.maxBaseline = Math.max(maxBaseline, lp.marginBottom() + belowBaseline)
                    }
                }
                // The last item always closes the open line when it holds visible items.
                if (index == itemCount - 1 && line.visibleItemCount() != 0) {
                    addFlexLine(lines, line, index, sumCrossSize)
                    sumCrossSize += line.crossSize
                }
                // Once the line that holds toIndex is closed, sumCrossSize restarts from minus the
                // open line's cross size, so needsCalcAmount is measured from there.
                if (toIndex != -1 && lines.size > 0 && lines[lines.size - 1].lastIndex >= toIndex &&
                        index >= toIndex && !reachedToIndex
                ) {
                    sumCrossSize = -line.crossSize
                    reachedToIndex = true
                }
                if (sumCrossSize > needsCalcAmount && reachedToIndex) {
                    break
                }
            }
            index++
        }
        result.childState = childState
    }

    fun resolveMainSize(widthMeasureSpec: Int, heightMeasureSpec: Int, fromIndex: Int) {
        val flex = target as FlexContainer
        val itemCount = flex.getFlexItemCount()
        val frozen = store as BooleanArray?
        var lineIndex = 0
        if (frozen == null) {
            // Growth example: a flag array of size 10 with 15 items is replaced by a new all-false
            // array of size max(20, 15) = 20. A big enough array is cleared in place.
            store = BooleanArray(Math.max(itemCount, 10))
        } else if (frozen.size < itemCount) {
            store = BooleanArray(Math.max(frozen.size * 2, itemCount))
        } else {
            Arrays.fill(frozen, false)
        }
        if (fromIndex >= flex.getFlexItemCount()) {
            return
        }
        val flexDirection = flex.getFlexDirection()
        val direction = flex.getFlexDirection()
        val mainSize: Int
        val paddingStart: Int
        val paddingEnd: Int
        // Directions 0 and 1 use the width spec, and 2 and 3 the height spec. Any other value
        // throws.
        if (direction != 0 && direction != 1) {
            if (direction != 2 && direction != 3) {
                throw IllegalArgumentException("Invalid flex direction: $flexDirection")
            }
            val mode = View.MeasureSpec.getMode(heightMeasureSpec)
            var size = View.MeasureSpec.getSize(heightMeasureSpec)
            if (mode != 1073741824) {
                size = flex.getLargestMainSize()
            }
            mainSize = size
            paddingStart = flex.getPaddingTop()
            paddingEnd = flex.getPaddingBottom()
        } else {
            val mode = View.MeasureSpec.getMode(widthMeasureSpec)
            var size = View.MeasureSpec.getSize(widthMeasureSpec)
            val largestMainSize = flex.getLargestMainSize()
            // Without the fixed mode a row is capped at min(largest line, spec size), while a
            // column takes the largest line's main size outright.
            if (mode != 1073741824) {
                size = Math.min(largestMainSize, size)
            }
            mainSize = size
            paddingStart = flex.getPaddingLeft()
            paddingEnd = flex.getPaddingRight()
        }
        val padding = paddingEnd + paddingStart
        val indexToLine = helper as IntArray?
        if (indexToLine != null) {
            lineIndex = indexToLine[fromIndex]
        }
        val lines = flex.getFlexLinesInternal()
        val count = lines.size
        while (lineIndex < count) {
            val line = lines[lineIndex]
            val lineMainSize = line.mainSize
            if (lineMainSize < mainSize && line.hasGrow) {
                growItemsMain(widthMeasureSpec, heightMeasureSpec, line, mainSize, padding, false)
            } else if (lineMainSize > mainSize && line.hasShrink) {
                shrinkItemsMain(widthMeasureSpec, heightMeasureSpec, line, mainSize, padding, false)
            }
            lineIndex++
        }
    }

    fun shrinkItemsMain(widthMeasureSpec: Int, heightMeasureSpec: Int, list: FlexLine, maxMainSize: Int, paddingAlongMain: Int, calledRecursively: Boolean) {
        val limit = list.mainSize
        val totalShrink = list.totalShrink
        // Returns early when nothing can shrink or the line already fits.
        if (totalShrink <= 0.0f || maxMainSize > limit) return
        val unit = (limit - maxMainSize) / totalShrink
        // mainSize restarts from padding plus divider size and is summed again from the new item
        // sizes below.
        list.mainSize = paddingAlongMain + list.dividerSize
        // Cross size is reset only on the first pass, so a recursive pass can only raise it.
        if (!calledRecursively) list.crossSize = Int.MIN_VALUE
        var updated = false
        var maxCross = 0
        var accum = 0.0f
        var idx = 0
        while (idx < list.itemCount) {
            val childOrder = list.firstIndex + idx
            val flex = target as FlexContainer
            val childView = flex.orderedItemAt(childOrder)
            if (childView != null && childView.visibility != 8) {
                val flexParams = childView.layoutParams as FlexItemParams
                val dir = flex.getFlexDirection()
                if (dir != 0 && dir != 1) {
                    var childH = childView.measuredHeight
                    // Sizes come from the packed measured-size array when it exists, so frozen
                    // items keep the size they were given.
                    val sizes = state as LongArray?
                    if (sizes != null) childH = (sizes[childOrder] shr 32).toInt()
                    var childW = childView.measuredWidth
                    val sizes1 = state as LongArray?
                    if (sizes1 != null) childW = sizes1[childOrder].toInt()
                    // Frozen items and those with zero shrink are not remeasured, but still count
                    // toward the line's main and cross size.
                    if (!(store as BooleanArray)[childOrder] && flexParams.flexShrink() > 0.0f) {
                        var newDimension = childH - flexParams.flexShrink() * unit
                        // The last item takes the leftover rounding error, so the rounded sizes
                        // still add up to the target.
                        if (idx == list.itemCount - 1) {
                            newDimension += accum
                            accum = 0.0f
                        }
                        var newH2 = Math.round(newDimension)
                        if (newH2 < flexParams.minHeight()) {
                            newH2 = flexParams.minHeight()
                            (store as BooleanArray)[childOrder] = true
                            list.totalShrink -= flexParams.flexShrink()
                            updated = true
                        } else {
                            // Rounding error carries to the next item and is paid back a pixel at
                            // a time once it passes 1 either way.
                            accum = newDimension - newH2 + accum
                            if (accum > 1.0) {
                                newH2++
                                accum -= 1.0f
                            } else if (accum < -1.0) {
                                newH2--
                                accum += 1.0f
                            }
                        }
                        val widthSpec = childWidthSpec(widthMeasureSpec, flexParams, list.crossOffset)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(newH2, 1073741824)
                        childView.measure(widthSpec, heightSpec)
                        childW = childView.measuredWidth
                        childH = childView.measuredHeight
                        recordMeasuredSize(childView, childOrder, widthSpec, heightSpec)
                        flex.onChildMeasured(childView, childOrder)
                    }
                    val combinedW = flexParams.marginLeft() + childW + flexParams.marginRight()
                    maxCross = Math.max(maxCross, flex.crossDecoration(childView) + combinedW)
                    val sizeBefore = list.mainSize
                    val gapPlusH = flexParams.marginTop() + childH
                    list.mainSize = flexParams.marginBottom() + gapPlusH + sizeBefore
                } else {
                    var childW = childView.measuredWidth
                    val sizes = state as LongArray?
                    if (sizes != null) childW = sizes[childOrder].toInt()
                    var childH = childView.measuredHeight
                    val sizes1 = state as LongArray?
                    if (sizes1 != null) childH = (sizes1[childOrder] shr 32).toInt()
                    if (!(store as BooleanArray)[childOrder] && flexParams.flexShrink() > 0.0f) {
                        var newDimension = childW - flexParams.flexShrink() * unit
                        if (idx == list.itemCount - 1) {
                            newDimension += accum
                            accum = 0.0f
                        }
                        var newW2 = Math.round(newDimension)
                        if (newW2 < flexParams.minWidth()) {
                            newW2 = flexParams.minWidth()
                            (store as BooleanArray)[childOrder] = true
                            list.totalShrink -= flexParams.flexShrink()
                            updated = true
                        } else {
                            accum = newDimension - newW2 + accum
                            if (accum > 1.0) {
                                newW2++
                                accum -= 1.0f
                            } else if (accum < -1.0) {
                                newW2--
                                accum += 1.0f
                            }
                        }
                        val heightSpec = childHeightSpec(heightMeasureSpec, flexParams, list.crossOffset)
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(newW2, 1073741824)
                        childView.measure(widthSpec, heightSpec)
                        childW = childView.measuredWidth
                        childH = childView.measuredHeight
                        recordMeasuredSize(childView, childOrder, widthSpec, heightSpec)
                        flex.onChildMeasured(childView, childOrder)
                    }
                    val combinedH = flexParams.marginTop() + childH + flexParams.marginBottom()
                    maxCross = Math.max(maxCross, flex.crossDecoration(childView) + combinedH)
                    val sizeBefore = list.mainSize
                    val gapPlusW = flexParams.marginLeft() + childW
                    list.mainSize = flexParams.marginRight() + gapPlusW + sizeBefore
                }
                list.crossSize = Math.max(list.crossSize, maxCross)
            }
            idx++
        }
        // Another pass runs only if some item was frozen and the total still differs from the
        // starting size, which stops the recursion once nothing changes.
        if (updated && limit != list.mainSize) {
            shrinkItemsMain(widthMeasureSpec, heightMeasureSpec, list, maxMainSize, paddingAlongMain, true)
        }
    }

    fun growItemsMain(widthMeasureSpec: Int, heightMeasureSpec: Int, list: FlexLine, maxMainSize: Int, paddingAlongMain: Int, calledRecursively: Boolean) {
        val positiveGrow = list.totalGrow
        if (positiveGrow <= 0.0f) return
        val limit = list.mainSize
        // A line already longer than the target is left alone.
        if (maxMainSize < limit) return
        val extra = (maxMainSize - limit) / positiveGrow
        list.mainSize = paddingAlongMain + list.dividerSize
        if (!calledRecursively) list.crossSize = Int.MIN_VALUE
        var updated = false
        var maxCross = 0
        var accum = 0.0f
        var idx = 0
        while (idx < list.itemCount) {
            val childOrder = list.firstIndex + idx
            val flex = target as FlexContainer
            val childView = flex.orderedItemAt(childOrder)
            if (childView != null && childView.visibility != 8) {
                val flexParams = childView.layoutParams as FlexItemParams
                val dir = flex.getFlexDirection()
                if (dir != 0 && dir != 1) {
                    var childH = childView.measuredHeight
                    val sizes = state as LongArray?
                    if (sizes != null) childH = (sizes[childOrder] shr 32).toInt()
                    var childW = childView.measuredWidth
                    val sizes1 = state as LongArray?
                    if (sizes1 != null) childW = sizes1[childOrder].toInt()
                    if (!(store as BooleanArray)[childOrder] && flexParams.flexGrow() > 0.0f) {
                        var newDimension = flexParams.flexGrow() * extra + childH
                        if (idx == list.itemCount - 1) {
                            newDimension += accum
                            accum = 0.0f
                        }
                        var newH2 = Math.round(newDimension)
                        // An item hitting maxHeight is pinned there and its grow removed from
                        // totalGrow, so the next pass splits the rest among the others.
                        if (newH2 > flexParams.maxHeight()) {
                            newH2 = flexParams.maxHeight()
                            (store as BooleanArray)[childOrder] = true
                            list.totalGrow -= flexParams.flexGrow()
                            updated = true
                        } else {
                            accum = newDimension - newH2 + accum
                            // The error check runs in double, but the effect is the same as in
                            // shrink: a full pixel is moved to this item once the carried error
                            // passes 1.
                            val error = accum.toDouble()
                            if (error > 1.0) {
                                newH2++
                                accum = (error - 1.0).toFloat()
                            } else if (error < -1.0) {
                                newH2--
                                accum = (error + 1.0).toFloat()
                            }
                        }
                        val widthSpec = childWidthSpec(widthMeasureSpec, flexParams, list.crossOffset)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(newH2, 1073741824)
                        childView.measure(widthSpec, heightSpec)
                        childW = childView.measuredWidth
                        childH = childView.measuredHeight
                        recordMeasuredSize(childView, childOrder, widthSpec, heightSpec)
                        flex.onChildMeasured(childView, childOrder)
                    }
                    val combinedW = flexParams.marginLeft() + childW + flexParams.marginRight()
                    maxCross = Math.max(maxCross, flex.crossDecoration(childView) + combinedW)
                    val sizeBefore = list.mainSize
                    val gapPlusH = flexParams.marginTop() + childH
                    list.mainSize = flexParams.marginBottom() + gapPlusH + sizeBefore
                } else {
                    var childW = childView.measuredWidth
                    val sizes = state as LongArray?
                    if (sizes != null) childW = sizes[childOrder].toInt()
                    var childH = childView.measuredHeight
                    val sizes1 = state as LongArray?
                    if (sizes1 != null) childH = (sizes1[childOrder] shr 32).toInt()
                    if (!(store as BooleanArray)[childOrder] && flexParams.flexGrow() > 0.0f) {
                        var newDimension = flexParams.flexGrow() * extra + childW
                        if (idx == list.itemCount - 1) {
                            newDimension += accum
                            accum = 0.0f
                        }
                        var newW2 = Math.round(newDimension)
                        // Same pinning for width in rows. For example, 75 against a maxWidth of 70
                        // becomes 70 and is frozen.
                        if (newW2 > flexParams.maxWidth()) {
                            newW2 = flexParams.maxWidth()
                            (store as BooleanArray)[childOrder] = true
                            list.totalGrow -= flexParams.flexGrow()
                            updated = true
                        } else {
                            accum = newDimension - newW2 + accum
                            val error = accum.toDouble()
                            if (error > 1.0) {
                                newW2++
                                accum = (error - 1.0).toFloat()
                            } else if (error < -1.0) {
                                newW2--
                                accum = (error + 1.0).toFloat()
                            }
                        }
                        val heightSpec = childHeightSpec(heightMeasureSpec, flexParams, list.crossOffset)
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(newW2, 1073741824)
                        childView.measure(widthSpec, heightSpec)
                        childW = childView.measuredWidth
                        childH = childView.measuredHeight
                        recordMeasuredSize(childView, childOrder, widthSpec, heightSpec)
                        flex.onChildMeasured(childView, childOrder)
                    }
                    val combinedH = flexParams.marginTop() + childH + flexParams.marginBottom()
                    maxCross = Math.max(maxCross, flex.crossDecoration(childView) + combinedH)
                    val sizeBefore = list.mainSize
                    val gapPlusW = flexParams.marginLeft() + childW
                    list.mainSize = flexParams.marginRight() + gapPlusW + sizeBefore
                }
                list.crossSize = Math.max(list.crossSize, maxCross)
            }
            idx++
        }
        if (updated && limit != list.mainSize) {
            growItemsMain(widthMeasureSpec, heightMeasureSpec, list, maxMainSize, paddingAlongMain, true)
        }
    }

    /**
     * Builds the child's height spec through the container, counting vertical padding, margins and
     * p2 (the line's cross offset) as used space. The size is then clamped to the child's min and
     * max height with the mode kept. For example, a size of 500 with maxHeight 300 becomes 300.
     */
    fun childHeightSpec(p0: Int, p1: FlexItemParams, p2: Int): Int {
        val flex = target as FlexContainer
        val paddingTop = flex.getPaddingTop()
        val insetW = flex.getPaddingBottom() + paddingTop
        val spec = flex.childHeightMeasureSpec(p0, p1.marginTop() + insetW + p1.marginBottom() + p2, p1.height())
        val max = View.MeasureSpec.getSize(spec)
        return when {
            max > p1.maxHeight() -> View.MeasureSpec.makeMeasureSpec(p1.maxHeight(), View.MeasureSpec.getMode(spec))
            max < p1.minHeight() -> View.MeasureSpec.makeMeasureSpec(p1.minHeight(), View.MeasureSpec.getMode(spec))
            else -> spec
        }
    }

    /**
     * Width counterpart of childHeightSpec: horizontal padding, margins and p2 are used space, and
     * the size is clamped to minWidth and maxWidth.
     */
    fun childWidthSpec(p0: Int, p1: FlexItemParams, p2: Int): Int {
        val flex = target as FlexContainer
        val paddingLeft = flex.getPaddingLeft()
        val insetH = flex.getPaddingRight() + paddingLeft
        val spec = flex.childWidthMeasureSpec(p0, p1.marginLeft() + insetH + p1.marginRight() + p2, p1.width())
        val max = View.MeasureSpec.getSize(spec)
        return when {
            max > p1.maxWidth() -> View.MeasureSpec.makeMeasureSpec(p1.maxWidth(), View.MeasureSpec.getMode(spec))
            max < p1.minWidth() -> View.MeasureSpec.makeMeasureSpec(p1.minWidth(), View.MeasureSpec.getMode(spec))
            else -> spec
        }
    }

    /**
     * Sets the line's cross offset and hands the line to the container before its lastIndex is
     * assigned, then appends it to the list.
     */
    fun addFlexLine(list: MutableList<FlexLine>, line: FlexLine, lastIndex: Int, crossOffset: Int) {
        line.crossOffset = crossOffset
        val flex = target as FlexContainer
        flex.onLineAdded(line)
        line.lastIndex = lastIndex
        list.add(line)
    }

    /**
     * Grows the item-to-line array to at least needed. For example, size 10 with needed 25 becomes
     * max(20, 25) = 25. copyOf fills the new slots with 0.
     */
    fun ensureIntCapacity(needed: Int) {
        val current = helper as IntArray?
        if (current == null) {
            helper = IntArray(Math.max(needed, 10))
        } else if (current.size < needed) {
            val doubled = Math.max(current.size * 2, needed)
            helper = (helper as IntArray).copyOf(doubled)
        }
    }

    /**
     * Same growth rule for the packed measure specs in sink. New slots are 0, which
     * recordMeasuredSize overwrites.
     */
    fun ensureLongCapacity(needed: Int) {
        val current = sink as LongArray?
        if (current == null) {
            sink = LongArray(Math.max(needed, 10))
        } else if (current.size < needed) {
            val doubled = Math.max(current.size * 2, needed)
            sink = (sink as LongArray).copyOf(doubled)
        }
    }

    /**
     * Same growth rule for the packed measured sizes in state, which the grow, shrink and stretch
     * paths read back.
     */
    fun ensureTimeCapacity(needed: Int) {
        val current = state as LongArray?
        if (current == null) {
            state = LongArray(Math.max(needed, 10))
        } else if (current.size < needed) {
            val doubled = Math.max(current.size * 2, needed)
            state = (state as LongArray).copyOf(doubled)
        }
    }

    /**
     * Distributes leftover cross space between lines, but only when the cross spec uses the fixed
     * mode. A single line takes the whole inner cross size. With two or more lines, alignContent
     * chooses how spacer lines are inserted or how the lines are stretched.
     */
    fun alignFlexLines(widthMeasureSpec: Int, heightMeasureSpec: Int, paddingAlongCross: Int) {
        val flex = target as FlexContainer
        val flexDirection = flex.getFlexDirection()
        val mode: Int
        val currentSize: Int
        if (flexDirection != 0 && flexDirection != 1) {
            if (flexDirection != 2 && flexDirection != 3) {
                throw IllegalArgumentException("Invalid flex direction: $flexDirection")
            }
            mode = View.MeasureSpec.getMode(widthMeasureSpec)
            currentSize = View.MeasureSpec.getSize(widthMeasureSpec)
        } else {
            mode = View.MeasureSpec.getMode(heightMeasureSpec)
            currentSize = View.MeasureSpec.getSize(heightMeasureSpec)
        }
        val list = flex.getFlexLinesInternal()
        if (mode != 1073741824) return
        val totalNeeded = flex.getSumOfCrossSize() + paddingAlongCross
        if (list.size == 1) {
            list[0].crossSize = currentSize - paddingAlongCross
            return
        }
        if (list.size < 2) return
        when (flex.getAlignContent()) {
            // Value 1 puts one spacer of all leftover space before the first line, pushing every
            // line to the far edge.
            1 -> {
                val first = FlexLine()
                first.crossSize = currentSize - totalNeeded
                list.add(0, first)
            }
            2 -> {
                flex.setFlexLines(addEdgeLines(currentSize, totalNeeded, list))
            }
            // Value 3 puts spacers only between lines. For example, size 400, need 310 and 4 lines
            // give r = 30, so three spacers of 30 each. Rounding error is carried and the final
            // spacer takes the remainder.
            3 -> {
                if (totalNeeded < currentSize) {
                    val r = (currentSize - totalNeeded).toFloat() / (list.size - 1)
                    val res = ArrayList<FlexLine>()
                    val count = list.size
                    var d = 0f
                    var i4 = 0
                    while (i4 < count) {
                        res.add(list[i4])
                        if (i4 != list.size - 1) {
                            val entry = FlexLine()
                            if (i4 == list.size - 2) {
                                entry.crossSize = Math.round(d + r)
                                d = 0f
                            } else {
                                entry.crossSize = Math.round(r)
                            }
                            var crossSize = entry.crossSize
                            d = r - crossSize + d
                            if (d > 1.0f) {
                                crossSize++
                                entry.crossSize = crossSize
                                d -= 1.0f
                            } else if (d < -1.0f) {
                                crossSize--
                                entry.crossSize = crossSize
                                d += 1.0f
                            }
                            res.add(entry)
                        }
                        i4++
                    }
                    flex.setFlexLines(res)
                }
            }
            4 -> {
                // When the lines overflow, value 4 falls back to the edge spacers of value 2.
                // Otherwise each line gets half a share on both sides: 90 leftover over 3 lines
                // gives 90 / 6 = 15. The same spacer object is reused throughout.
                if (totalNeeded >= currentSize) {
                    flex.setFlexLines(addEdgeLines(currentSize, totalNeeded, list))
                } else {
                    val half = (currentSize - totalNeeded) / (list.size * 2)
                    val res = ArrayList<FlexLine>()
                    val eg = FlexLine()
                    eg.crossSize = half
                    for (line in list) {
                        res.add(eg)
                        res.add(line)
                        res.add(eg)
                    }
                    flex.setFlexLines(res)
                }
            }
            // Value 5 grows every line instead of adding spacers. For example, 90 leftover over 3
            // lines adds 30 to each cross size, with rounding carried and settled on the last
            // line.
            5 -> {
                if (totalNeeded < currentSize) {
                    val each = (currentSize - totalNeeded).toFloat() / list.size
                    val count = list.size
                    var remainder = 0f
                    var i5 = 0
                    while (i5 < count) {
                        val fl = list[i5]
                        var v = fl.crossSize + each
                        if (i5 == list.size - 1) {
                            v += remainder
                            remainder = 0f
                        }
                        var rounded = Math.round(v)
                        remainder = v - rounded + remainder
                        if (remainder > 1.0f) {
                            rounded++
                            remainder -= 1.0f
                        } else if (remainder < -1.0f) {
                            rounded--
                            remainder += 1.0f
                        }
                        fl.crossSize = rounded
                        i5++
                    }
                }
            }
        }
    }

    fun truncateFlexLines(list: MutableList<FlexLine>, i: Int) {
        var idx = (helper as IntArray)[i]
        if (idx == -1) idx = 0
        if (list.size > idx) {
            list.subList(idx, list.size).clear()
        }
        val intTrim = helper as IntArray
        val lastI = intTrim.size - 1
        if (i > lastI) {
            Arrays.fill(intTrim, -1)
        } else {
            Arrays.fill(intTrim, i, lastI, -1)
        }
        val longTrim = sink as LongArray
        val lastL = longTrim.size - 1
        if (i > lastL) {
            Arrays.fill(longTrim, 0L)
        } else {
            Arrays.fill(longTrim, i, lastL, 0L)
        }
    }

    /**
     * Stretch pass run after line cross sizes are final. With container alignItems 4, every
     * visible item in lines from fromIndex's line onward whose alignSelf is -1 or 4 is measured
     * again to the line's cross size. Otherwise only the stretch indices collected in
     * computeFlexLines are.
     */
    fun layoutLines(fromIndex: Int) {
        val flex = target as FlexContainer
        if (fromIndex >= flex.getFlexItemCount()) return
        val dir = flex.getFlexDirection()
        if (flex.getAlignItems() == 4) {
            val idx = helper as IntArray?
            var lineIndex = if (idx != null) idx[fromIndex] else 0
            val lines = flex.getFlexLinesInternal()
            val count = lines.size
            while (lineIndex < count) {
                val line = lines[lineIndex]
                val childCount = line.itemCount
                var childIndex = 0
                while (childIndex < childCount) {
                    val globalIndex = line.firstIndex + childIndex
                    if (childIndex < flex.getFlexItemCount()) {
                        val view = flex.orderedItemAt(globalIndex)
                        if (view != null && view.visibility != 8) {
                            val lp = view.layoutParams as FlexItemParams
                            if (lp.alignSelf() == -1 || lp.alignSelf() == 4) {
                                if (dir != 0 && dir != 1) {
                                    if (dir != 2 && dir != 3) {
                                        throw IllegalArgumentException("Invalid flex direction: $dir")
                                    }
                                    // Columns stretch width and rows stretch height. Directions
                                    // outside 0 to 3 throw.
                                    measureChildWidth(view, line.crossSize, globalIndex)
                                } else {
                                    measureChildHeight(view, line.crossSize, globalIndex)
                                }
                            }
                        }
                    }
                    childIndex++
                }
                lineIndex++
            }
        } else {
            for (line in flex.getFlexLinesInternal()) {
                for (childIndex in line.stretchIndices) {
                    val view = flex.orderedItemAt(childIndex)
                    if (dir != 0 && dir != 1) {
                        if (dir != 2 && dir != 3) {
                            throw IllegalArgumentException("Invalid flex direction: $dir")
                        }
                        measureChildWidth(view, line.crossSize, childIndex)
                        continue
                    }
                    measureChildHeight(view, line.crossSize, childIndex)
                }
            }
        }
    }

    /**
     * Forces the child's height to the line's cross size less margins and decoration, clamped to
     * min and max height, and keeps its previous width. Example: crossSize 100, margins 5 and 5,
     * no decoration and maxHeight 80 gives 80.
     */
    fun measureChildHeight(child: View, crossSize: Int, index: Int) {
        val lp = child.layoutParams as FlexItemParams
        val inset = crossSize - lp.marginTop() - lp.marginBottom()
        val c2 = target as FlexContainer
        val finalH = Math.min(Math.max(inset - c2.crossDecoration(child), lp.minHeight()), lp.maxHeight())
        // The width comes from the packed measured size when available, so stretching does not
        // undo a width set earlier by grow or shrink.
        val sizes = state as LongArray?
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
                if (sizes != null) sizes[index].toInt() else child.measuredWidth,
                1073741824
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(finalH, 1073741824)
        child.measure(widthSpec, heightSpec)
        recordMeasuredSize(child, index, widthSpec, heightSpec)
        c2.onChildMeasured(child, index)
    }

    /**
     * Width counterpart of measureChildHeight for columns. For example, crossSize 120 with margins
     * 10 and 10 and no decoration gives 100, clamped to min and max width, and the recorded height
     * is kept.
     */
    fun measureChildWidth(child: View, crossSize: Int, index: Int) {
        val lp = child.layoutParams as FlexItemParams
        val inset = crossSize - lp.marginLeft() - lp.marginRight()
        val c2 = target as FlexContainer
        val finalW = Math.min(Math.max(inset - c2.crossDecoration(child), lp.minWidth()), lp.maxWidth())
        val sizes = state as LongArray?
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
                if (sizes != null) (sizes[index] shr 32).toInt() else child.measuredHeight,
                1073741824
        )
        val widthSpec = View.MeasureSpec.makeMeasureSpec(finalW, 1073741824)
        child.measure(widthSpec, heightSpec)
        recordMeasuredSize(child, index, widthSpec, heightSpec)
        c2.onChildMeasured(child, index)
    }
}
