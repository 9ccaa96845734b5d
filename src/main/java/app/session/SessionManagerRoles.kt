/*
 * SessionManager keeps four untyped fields (api, store, profileCollector, cache) whose contents
 * depend on the constructor that built it. Each group of methods casts those fields to the types
 * its constructor stored. The int kind constructor picks one of several layouts, and the other
 * constructors wire up an emoji metadata index, an action-mode callback wrapper, a media event
 * dispatcher or a track flag set. A method called on an instance built by another constructor
 * throws at its first cast. The companion keeps one lazily created kind 12 instance.
 */
@file:Suppress("UNCHECKED_CAST")

package app.session

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import app.actionmode.ActionModeCallback
import app.actionmode.ActionModeWrapper
import app.actionmode.SupportModeCallback
import app.animation.StateAnimatorTuple
import app.animation.listener.AnimatorEndListener
import app.api.model.DeviceProfile
import app.api.model.EmailStateResponse
import app.api.model.LoginResp
import app.api.model.MeResp
import app.api.model.PasswordLoginResp
import app.api.model.RechargeRedeemResp
import app.api.model.RecoveryCodeRegenerateResp
import app.api.model.SessionStore
import app.api.model.TrialActivateResp
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.box.ApiService
import app.box.BoxApiClient
import app.channel.ChannelWindow
import app.channel.StreamBar
import app.channel.StreamHolder
import app.collection.ArrayMap
import app.collection.LongSparseArray
import app.collection.SimpleArrayMap
import app.sqlite2.SwitchLambda
import app.content.ScopedCache
import app.content.ScopedEntry
import app.device.AppAccess
import app.device.serial.DeviceIds
import app.emoji.EmojiMetadata
import app.emoji.EmojiNode
import app.emoji.metadata.MetadataList
import app.handler.HandlerCallbacks
import app.http.AsyncCall
import app.http.RealCall
import app.http.util.NamedThreadFactory
import app.menu.MenuBuilder
import app.menu.MenuItemWrapper
import app.menu.MenuWrapper
import app.menu.item.SupportMenuItem
import app.pool.SimplePool
import app.sqlite.DbUtils
import app.stream.StreamEventListener
import app.stream.StreamListener
import app.subtitle.LegacySubtitle
import app.subtitle.ParseOptions
import app.subtitle.SubtitleDecodeResult
import app.subtitle.SubtitleDecoder
import app.text.Cue
import app.text.pgs.CueState
import app.util.Preconditions
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater

/**
 * The library roles that R8 merged into the first commit's SessionManager (its other constructors):
 * OkHttp's call dispatcher (kind 10), the Snackbar manager (kind 12), emoji2's metadata repo
 * (Typeface), the action-mode callback wrapper, the PGS subtitle decoder (kind 6), the coordinator
 * layout's dependency graph (other kinds), the media-source event dispatcher, the VOD section merge
 * (kind 3). The account operations are the built app.session.SessionManager; the library roles are
 * served by the real libraries. Kept out of the build (tools/out-of-build.txt).
 */
class SessionManager : LoadEventListener, StreamEventListener, SubtitleDecoder, SupportModeCallback {
    /**
     * This field's meaning depends on the constructor. It holds the executor (kind 10, created
     * lazily), the lock object (kind 12), the id-to-item pool (kind 3), the state tuple list (kind
     * 8), the input byte buffer (kind 6), the metadata list, the wrapped ActionMode.Callback, the
     * child id or the track groups.
     */
    @JvmField
    var api: Any? = null

    /**
     * It holds the pending async queue (kind 10), the main-thread Handler (kind 12), the all-items
     * map (kind 3), the inflate target buffer (kind 6), the codepoint char array, the Context for
     * wrappers, the current load event dispatcher or the given flags.
     */
    @JvmField
    var store: Any? = null

    /**
     * It holds the running async queue (kind 10), the shown StreamHolder (kind 12), section titles
     * by key (kind 3), the cue state (kind 6), the EmojiNode root, the action-mode wrapper list or
     * the current StreamListener.
     */
    @JvmField
    var profileCollector: Any? = null

    /**
     * It holds the running sync queue (kind 10), the next StreamHolder waiting for detachTarget
     * (kind 12), per-section item maps (kind 3), the end listener (kind 8), the lazily made
     * Inflater (kind 6), the Typeface, the menu wrapper map or the source continuation.
     */
    @JvmField
    var cache: Any? = null

    companion object {
        @JvmField
        var instance: SessionManager? = null

        /**
         * Builds a kind 12 instance on the first call and returns that same instance afterwards.
         */
        @JvmStatic
        fun getInstance(): SessionManager {
            if (instance == null) {
                instance = SessionManager(12)
            }
            return instance!!
        }
    }

    /**
     * Stores the layout, its button and the two texts in api, store, profileCollector and cache,
     * in that order.
     */
    constructor(layout: LinearLayout, button: Button, primaryText: TextView, secondaryText: TextView) {
        api = layout
        store = button
        profileCollector = primaryText
        cache = secondaryText
    }

    /**
     * Kinds other than 3, 4, 6, 8, 10 and 12 fall into the else branch: a pool, a map, a list and
     * a set. That map is the dependency map topologicalSort reads.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                api = HashMap<Long, VodItem>()
                store = LinkedHashMap<Long, VodItem>()
                profileCollector = LinkedHashMap<String, String>()
                cache = LinkedHashMap<String, LinkedHashMap<Long, VodItem>>()
            }
            4 -> {
                api = ArrayMap<Any?, Any?>()
                store = SparseArray<Any?>()
                profileCollector = LongSparseArray<Any?>()
                cache = ArrayMap<Any?, Any?>()
            }
            // Kind 6 gets an input buffer, an inflate target and the cue state for
            // decodeBitmapFrames. Its cache stays null until a compressed sample needs the
            // Inflater.
            6 -> {
                api = ParsableByteArray()
                store = ParsableByteArray()
                profileCollector = CueState()
            }
            // Kind 8 keeps a list for addState and one end listener that every added animator
            // shares.
            8 -> {
                api = ArrayList<Any?>()
                store = null
                profileCollector = null
                cache = AnimatorEndListener(6, this)
            }
            // Kind 10 sets three queues: pending async, running async and running sync. Its api
            // stays null, so executorService builds the pool on first use.
            10 -> {
                store = ArrayDeque<Any?>()
                profileCollector = ArrayDeque<Any?>()
                cache = ArrayDeque<Any?>()
            }
            // api is the lock that cancelPendingRemoval and resumeRemoval take. The Handler
            // delivers delayed removal messages on the main thread through HandlerCallbacks.
            12 -> {
                api = Any()
                store = Handler(Looper.getMainLooper(), HandlerCallbacks(4, this))
            }
            else -> {
                api = SimplePool<Any>(10)
                store = SimpleArrayMap<Any?, Any?>()
                profileCollector = ArrayList<Any?>()
                cache = HashSet<Any?>()
            }
        }
    }

    /**
     * The vector at field slot 6 is located twice: once for its length, which sizes the char
     * array, and once for the loop count. When offset(6) returns 0 the vector is absent, and both
     * become 0, giving an empty char array and no entries.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        cache = typeface
        api = metadataList
        profileCollector = EmojiNode(1024)
        val listOffset = metadataList.offset(6)
        val capacity: Int
        if (listOffset != 0) {
            val vectorPos = listOffset + metadataList.bbPos
            // The vector start is its position plus the relative int stored there, and the first
            // int at that start is the element count.
            val start = (metadataList.bb as ByteBuffer).getInt(vectorPos) + vectorPos
            capacity = (metadataList.bb as ByteBuffer).getInt(start)
        } else {
            capacity = 0
        }
        // Two chars are reserved per entry, so any codepoint fits at index*2 even as a surrogate
        // pair. For example, entry 3 writes chars 6 and 7, and a single-char codepoint leaves the
        // second slot at 0.
        store = CharArray(capacity * 2)
        val countOffset = metadataList.offset(6)
        val count: Int
        if (countOffset != 0) {
            val vectorPos = countOffset + metadataList.bbPos
            val start = (metadataList.bb as ByteBuffer).getInt(vectorPos) + vectorPos
            count = (metadataList.bb as ByteBuffer).getInt(start)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val metadata = EmojiMetadata(this, index)
            val item = metadata.metadataItem()
            val idOffset = item.offset(4)
            // An entry without an id field is read as codepoint 0.
            val codepoint = if (idOffset != 0) (item.bb as ByteBuffer).getInt(idOffset + item.bbPos) else 0
            Character.toChars(codepoint, store as CharArray, index * 2)
            // An entry with no codepoints fails this check before it is put in the tree.
            Preconditions.checkArgument(metadata.codepointsLength() > 0, "invalid metadata codepoint length")
            // The tree gets the inclusive range 0 to length-1 of the entry's codepoints, for
            // example 0..1 for a two-codepoint sequence.
            val end = metadata.codepointsLength() - 1
            (profileCollector as EmojiNode).put(metadata, 0, end)
        }
    }

    /**
     * Wraps a framework ActionMode.Callback. The list and map cache the wrappers, so each callback
     * and each menu is wrapped only once.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        store = context
        api = callback
        profileCollector = ArrayList<Any?>()
        cache = SimpleArrayMap<Any?, Any?>()
    }

    /**
     * Both dispatchers start at window index 0 with no media period. updateSessionState replaces
     * them once an event names another window or period.
     */
    constructor(source: LocalDataContinuation, childId: Any?) {
        cache = source
        store = JsonRequest(source.eventDispatcher.listeners as CopyOnWriteArrayList<*>, 0, null)
        profileCollector = StreamListener(source.drmEventDispatcher.listeners, 0, null)
        api = childId
    }

    /**
     * The two extra flag arrays match the track count and start all false.
     */
    constructor(tracks: TrackGroups, flags: BooleanArray) {
        api = tracks
        store = flags
        val length = tracks.length
        profileCollector = BooleanArray(length)
        cache = BooleanArray(length)
    }

    /**
     * The call is queued under the lock, and promotion runs after the lock is released;
     * promoteAndExecute takes the lock itself and runs the calls outside it.
     */
    fun enqueue(call: AsyncCall) {
        synchronized(this) {
            (store as ArrayDeque<AsyncCall>).add(call)
        }
        promoteAndExecute()
    }

    /**
     * Synchronous calls go straight to the running-sync queue. They count in runningCallsCount but
     * not toward the 64 total and 5 per-host limits in promoteAndExecute.
     */
    @Synchronized
    fun executed(call: RealCall) {
        (cache as ArrayDeque<RealCall>).add(call)
    }

    /**
     * On first use it builds a pool with no core threads and no practical maximum, whose idle
     * threads end after 60 seconds. The SynchronousQueue hands each task straight to a thread, so
     * a new thread starts whenever none is idle.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        if (api as ThreadPoolExecutor? == null) {
            api = ThreadPoolExecutor(
                0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(), NamedThreadFactory("OkHttp Dispatcher", false)
            )
        }
        return api as ThreadPoolExecutor
    }

    /**
     * Removing a call that is not in the given queue throws AssertionError. After a removal,
     * promotion runs again because a running slot may have opened.
     */
    fun finished(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteAndExecute()
    }

    /**
     * Searches by identity of the callback. On a miss it creates a wrapper with the stored Context
     * and keeps it, so later events for the same mode get the same wrapper.
     */
    fun getActionModeWrapper(callback: ActionModeCallback): ActionModeWrapper {
        val list = profileCollector as ArrayList<ActionModeWrapper?>
        val size = list.size
        var i = 0
        while (i < size) {
            val wrapper = list[i]
            if (wrapper != null && wrapper.mode === callback) {
                return wrapper
            }
            i++
        }
        val wrapper2 = ActionModeWrapper(store as Context, callback)
        list.add(wrapper2)
        return wrapper2
    }

    /**
     * Returns true only when a holder is shown and its weak target is this exact window; a cleared
     * reference never matches.
     */
    fun isCurrentTarget(target: ChannelWindow?): Boolean {
        val currentTargetHolder = profileCollector as StreamHolder?
        return currentTargetHolder != null && target != null && currentTargetHolder.target.get() === target
    }

    /**
     * Maps a child event into the parent's terms and refreshes both dispatchers. It returns false,
     * and the caller drops the event, when a non-null target has no matching parent period. The
     * dispatchers are rebuilt only when the window index or period changes, so repeated events for
     * one window reuse them.
     */
    fun updateSessionState(type: Int, target: LoadTarget?): Boolean {
        val childId = api
        val source = cache as LocalDataContinuation
        val resolvedTarget = if (target != null) {
            source.getMediaPeriodIdForChild(childId, target) ?: return false
        } else {
            null
        }
        val windowIndex = source.getWindowIndexForChild(type, childId)
        val dispatcher = store as JsonRequest
        if (dispatcher.windowIndex != windowIndex || !Util.areEqual(dispatcher.mediaPeriodId, resolvedTarget)) {
            store = JsonRequest(source.eventDispatcher.listeners as CopyOnWriteArrayList<*>, windowIndex, resolvedTarget)
        }
        val streamListener = profileCollector as StreamListener
        if (streamListener.windowIndex != windowIndex || !Util.areEqual(streamListener.mediaPeriodId, resolvedTarget)) {
            profileCollector = StreamListener(source.drmEventDispatcher.listeners, windowIndex, resolvedTarget)
        }
        return true
    }

    /**
     * Converts both the start and end times through the source. When neither changes, it returns
     * the given scope object unchanged instead of building a new one.
     */
    fun adjustTimestamps(scope: AppCoroutineScope, target: LoadTarget?): AppCoroutineScope {
        val source = cache as LocalDataContinuation
        val childId = api
        val start = scope.mediaStartTimeMs
        val adjustedStart = source.getMediaTimeForChild(start, childId)
        val end = scope.mediaEndTimeMs
        val adjustedEnd = source.getMediaTimeForChild(end, childId)
        if (adjustedStart == start && adjustedEnd == end) {
            return scope
        }
        return AppCoroutineScope(
            scope.dataType, scope.trackType, scope.trackFormat, scope.trackSelectionReason,
            scope.trackSelectionData, adjustedStart, adjustedEnd
        )
    }

    /**
     * Holds both the instance lock and the api lock. It pauses the shown holder's timeout by
     * removing its pending messages, and does nothing when the holder is already paused or another
     * window is shown.
     */
    @Synchronized
    fun cancelPendingRemoval(stream: ChannelWindow) {
        synchronized(api!!) {
            if (isCurrentTarget(stream)) {
                val savedState = profileCollector as StreamHolder
                if (!savedState.paused) {
                    savedState.paused = true
                    val handler = store as Handler
                    handler.removeCallbacksAndMessages(savedState)
                }
            }
        }
    }

    /**
     * Moves pending calls to running while fewer than 64 calls run in total and fewer than 5 run
     * for the call's host. It then executes the moved calls outside the lock. For example, with 5
     * calls running to one host, a pending call to that host stays queued while later calls to
     * other hosts still move.
     */
    fun promoteAndExecute() {
        val executableCalls = ArrayList<AsyncCall>()
        synchronized(this) {
            val iterator = (store as ArrayDeque<AsyncCall>).iterator()
            while (iterator.hasNext()) {
                val call = iterator.next()
                val runningCalls = profileCollector as ArrayDeque<AsyncCall>
                // Reaching 64 stops the whole scan, whereas a busy host only skips that one call.
                if (runningCalls.size >= 64) {
                    break
                }
                var callsForHost = 0
                for (runningCall in runningCalls) {
                    val realCall = runningCall.call
                    // Web socket calls are not counted toward their host's limit.
                    if (realCall.forWebSocket || realCall.originalRequest.url.host != call.call.originalRequest.url.host) {
                        continue
                    }
                    callsForHost++
                }
                if (callsForHost >= 5) {
                    continue
                }
                iterator.remove()
                executableCalls.add(call)
                runningCalls.add(call)
            }
            runningCallsCount()
        }
        for (call in executableCalls) {
            val executor = executorService()
            val realCall = call.call
            // A rejected submission fails the call with an InterruptedIOException whose cause is
            // the rejection, then finishes it to free its running slot. Any other throwable also
            // finishes the call before it is rethrown.
            try {
                try {
                    (executor as ThreadPoolExecutor).execute(call)
                    // Skips the finish below, so a call the executor accepted is not finished
                    // here.
                    continue
                } catch (e: RejectedExecutionException) {
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e)
                    call.responseCallback.onFailure(realCall, ioException)
                }
            } catch (e: Throwable) {
                val dispatcher = realCall.client.dispatcher
                // Finishes the call against the running async queue of the client's dispatcher.
                dispatcher.finished(dispatcher.profileCollector as ArrayDeque<Any?>, call)
                throw e
            }
            val dispatcher = realCall.client.dispatcher
            dispatcher.finished(dispatcher.profileCollector as ArrayDeque<Any?>, call)
        }
    }

    /**
     * Merges fetched sections into the kind 3 maps. Items come from the section keyed __all__ when
     * one exists, and otherwise from all sections concatenated. Entries already present keep their
     * place and first instance, so a later merge only appends new ids.
     */
    fun mergeSections(sections: ArrayList<VodGroupedSection>) {
        val allSection = sections.firstOrNull { it.key == "__all__" }
        val allItems: List<VodItem> = allSection?.items ?: ArrayList<VodItem>().also { merged ->
            for (section in sections) {
                merged.addAll(section.items)
            }
        }
        // Shared instances so that the same id maps to one item across sections.
        val pool = api as HashMap<Long?, VodItem>
        for (item in allItems) {
            var shared = item
            val allById = store as LinkedHashMap<Long?, VodItem>
            val id = item.id
            // Only unseen ids are added, so duplicate ids within one list collapse to a single
            // entry.
            if (allById[id] == null) {
                val existing = pool[item.id]
                if (existing == null) {
                    pool[item.id] = shared
                } else {
                    shared = existing
                }
                allById[id] = shared
            }
        }
        // The __all__ section is never stored as a group; buildSections adds it back from the
        // all-items map.
        val grouped = sections.filter { it.key != "__all__" }
        for (section in grouped) {
            val titles = profileCollector as LinkedHashMap<String, String>
            // The first title recorded for a key is kept.
            if (titles[section.key] == null) {
                titles[section.key] = section.title
            }
            val byKey = cache as LinkedHashMap<String, LinkedHashMap<Long?, VodItem>>
            val itemsById = byKey.getOrPut(section.key) { LinkedHashMap() }
            for (item in section.items) {
                var shared = item
                val id = item.id
                if (itemsById[id] == null) {
                    val existing = pool[item.id]
                    if (existing == null) {
                        pool[item.id] = shared
                    } else {
                        shared = existing
                    }
                    itemsById[id] = shared
                }
            }
        }
    }

    /**
     * Clears the pause on the shown holder and schedules its removal with its full delay again,
     * not with the time that was left when it paused.
     */
    @Synchronized
    fun resumeRemoval(stream: ChannelWindow) {
        synchronized(api!!) {
            if (isCurrentTarget(stream)) {
                val savedState = profileCollector as StreamHolder
                if (savedState.paused) {
                    savedState.paused = false
                    scheduleRemoval(savedState)
                }
            }
        }
    }

    override fun reset() {}

    /**
     * Counts running async plus running sync calls; pending calls are not included.
     */
    @Synchronized
    fun runningCallsCount(): Int {
        return (profileCollector as ArrayDeque<*>).size + (cache as ArrayDeque<*>).size
    }

    /**
     * Every load and session handler first calls updateSessionState, and drops the event when that
     * returns false.
     */
    override fun onLoadFailed(type: Int, target: LoadTarget?, e: Exception) {
        if (updateSessionState(type, target)) {
            (profileCollector as StreamListener).loadFailed(e)
        }
    }

    /**
     * Each animator gets the shared end listener from kind 8's cache, and each tuple keeps the
     * state spec with its animator in insertion order.
     */
    fun addState(stateSpecs: IntArray, animator: ValueAnimator) {
        val tuple = StateAnimatorTuple(stateSpecs, animator)
        animator.addListener(cache as AnimatorEndListener)
        (api as ArrayList<Any?>).add(tuple)
    }

    /**
     * A delay of -2 schedules nothing. A positive delay is used as given, -1 becomes 1500 ms, and
     * any other value (0 or below -2) becomes 2750 ms. Older messages for the holder are removed
     * first, so only one timeout is pending; for example, delay -1 posts message 0 after 1500 ms.
     */
    fun scheduleRemoval(holder: StreamHolder) {
        val delay = holder.delay
        if (delay == -2) {
            return
        }
        val actualDelay = if (delay > 0) delay else if (delay == -1) 1500 else 2750
        val handler = store as Handler
        handler.removeCallbacksAndMessages(holder)
        val msg = Message.obtain(handler, 0, holder)
        handler.sendMessageDelayed(msg, actualDelay.toLong())
    }

    /**
     * Moves the waiting holder to shown and posts message 0 with the target's owner to the
     * StreamBar handler. If the weak target is already gone, no holder is left shown.
     */
    fun detachTarget() {
        val stream = cache as StreamHolder?
        if (stream != null) {
            profileCollector = stream
            cache = null
            val target = stream.target.get()
            if (target != null) {
                val handler = StreamBar.handler
                handler.sendMessage(handler.obtainMessage(0, target.owner))
            } else {
                profileCollector = null
            }
        }
    }

    /**
     * Menus are wrapped once and cached by the raw menu, so create and prepare for the same menu
     * hand the framework callback the same wrapper.
     */
    override fun onPrepareActionMode2(callback: ActionModeCallback, menu: Menu): Boolean {
        val wrapper = getActionModeWrapper(callback)
        val menuMap = cache as SimpleArrayMap<Any?, Any?>
        var menuWrapper = menuMap.getOrDefault(menu, null) as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(store as Context, menu as MenuBuilder)
            menuMap.put(menu, menuWrapper)
        }
        return (api as ActionMode.Callback).onPrepareActionMode(wrapper, menuWrapper)
    }

    /**
     * Returns the all-items section first, then the groups in first-seen order. getValue throws
     * for a key with no title, and mergeSections records a title for every key it adds.
     */
    fun buildSections(): List<VodGroupedSection> {
        val allItems = (store as LinkedHashMap<Long?, VodItem>).values.toList()
        val head = listOf(VodGroupedSection("__all__", "\u5168\u90e8", allItems))
        val byKey = cache as LinkedHashMap<String, LinkedHashMap<Long?, VodItem>>
        val sections = ArrayList<VodGroupedSection>(byKey.size)
        for ((key, items) in byKey) {
            val title = (profileCollector as LinkedHashMap<String, String>).getValue(key)
            sections.add(VodGroupedSection(key, title, items.values.toList()))
        }
        return head + sections
    }

    override fun onLoadPaused(type: Int, target: LoadTarget?, scope: AppCoroutineScope) {
        if (updateSessionState(type, target)) {
            (store as JsonRequest).loadPaused(adjustTimestamps(scope, target))
        }
    }

    override fun onLoadResumed(type: Int, target: LoadTarget?, scope: AppCoroutineScope) {
        if (updateSessionState(type, target)) {
            (store as JsonRequest).loadResumed(adjustTimestamps(scope, target))
        }
    }

    override fun onSessionAcquired(type: Int, target: LoadTarget?, state: Int) {
        if (updateSessionState(type, target)) {
            (profileCollector as StreamListener).sessionAcquired(state)
        }
    }

    override fun onLoadRetriedSecond(type: Int, target: LoadTarget?, view: EpgProgram?, scope: AppCoroutineScope) {
        if (updateSessionState(type, target)) {
            (store as JsonRequest).loadRetriedSecond(view, adjustTimestamps(scope, target))
        }
    }

    override fun getVersion(): Int = 2

    override fun onLoadCompleted(type: Int, target: LoadTarget?) {
        if (updateSessionState(type, target)) {
            (profileCollector as StreamListener).loadCompleted()
        }
    }

    override fun onActionItemClicked2(callback: ActionModeCallback, item: MenuItem): Boolean {
        val wrapper = getActionModeWrapper(callback)
        // A new item wrapper is made on every click, whereas menu wrappers are cached.
        val itemWrapper = MenuItemWrapper(store as Context, item as SupportMenuItem)
        return (api as ActionMode.Callback).onActionItemClicked(wrapper, itemWrapper)
    }

    override fun createDecoder(type: Int, length: Int, bytes: ByteArray): LegacySubtitle = DbUtils.decodeBytes(this, bytes, length)

    override fun onLoadRetried(type: Int, target: LoadTarget?, view: EpgProgram?, scope: AppCoroutineScope) {
        if (updateSessionState(type, target)) {
            (store as JsonRequest).loadRetried(view, adjustTimestamps(scope, target))
        }
    }

    override fun onRetryScheduled(type: Int, target: LoadTarget?) {
        if (updateSessionState(type, target)) {
            (profileCollector as StreamListener).retryScheduled()
        }
    }

    /**
     * Decodes one subtitle sample. After an optional inflate, it walks segments made of a type
     * byte and a two-byte size. Types 20, 21 and 22 fill the cue state, and type 128 turns that
     * state into a bitmap cue and clears it. All cues found go to the callback together, with both
     * time fields set to the fixed value below.
     */
    override fun decodeBitmapFrames(
        bytes: ByteArray,
        start: Int,
        end: Int,
        listener: ParseOptions,
        callback: Consumer<SubtitleDecodeResult>
    ) {
        val buffer = api as ParsableByteArray
        buffer.E(start + end, bytes)
        buffer.setPosition(start)
        // 0x78 marks a zlib-compressed payload.
        if (buffer.bytesLeft() > 0 && (buffer.a_3[buffer.b].toInt() and 255) == 120) {
            // The Inflater is created once and reused for later samples.
            if (cache as Inflater? == null) {
                cache = Inflater()
            }
            val inflater = cache as Inflater
            val buffer2 = store as ParsableByteArray
            // When inflation fails, the bytes are parsed as they were.
            if (Util.inflate(buffer, buffer2, inflater)) {
                buffer.E(buffer2.c, buffer2.a_3)
            }
        }
        val cueState = profileCollector as CueState

        // The state is cleared at the start of every sample, so nothing carries over from a
        // previous call.
        cueState.planeWidth = 0
        cueState.planeHeight = 0
        cueState.bitmapX = 0
        cueState.bitmapY = 0
        cueState.bitmapWidth = 0
        cueState.bitmapHeight = 0

        val cueCache = cueState.bitmapData

        cueCache.reset(0)

        cueState.colorsSet = false
        val cues = ArrayList<Cue?>()
        // A segment header needs 3 bytes, so fewer leftover bytes end the loop.
        while (buffer.bytesLeft() >= 3) {
            val limit = buffer.c
            val segmentType = buffer.readUnsignedByte()
            val segmentSize = buffer.readUnsignedShort()
            val next = buffer.b + segmentSize
            var cue: Cue? = null
            // A segment claiming more bytes than remain moves the buffer to its limit, which ends
            // the loop without building a cue.
            if (next > limit) {
                buffer.setPosition(limit)
            } else {
                val palette = cueState.colors
                when (segmentType) {
                    20 -> {
                        // A palette segment is a 2-byte header followed by 5-byte entries, so a
                        // valid size is 5n+2; size 12, for example, holds 2 entries. Any other
                        // size leaves the palette and its flag unchanged.
                        if (segmentSize % 5 == 2) {
                            buffer.skipBytes(2)
                            // Entries the segment does not name become 0, which is fully
                            // transparent because alpha is the top byte.
                            Arrays.fill(palette, 0)
                            val count = segmentSize / 5
                            var j = 0
                            while (j < count) {
                                val index = buffer.readUnsignedByte()
                                val y = buffer.readUnsignedByte()
                                val cr = buffer.readUnsignedByte() - 128
                                val cb = buffer.readUnsignedByte() - 128
                                val alpha = buffer.readUnsignedByte()
                                // Converts Y, Cr and Cb to RGB and clamps each channel to 0..255.
                                // For example, y=128 with Cr and Cb both 0 after the 128 shift
                                // gives gray 128,128,128, packed as alpha<<24 | r<<16 | g<<8 | b.
                                val r = Util.constrainValue((1.402 * cr + y).toInt(), 0, 255)
                                val g = Util.constrainValue((y - 0.34414 * cb - cr * 0.71414).toInt(), 0, 255)
                                val b = Util.constrainValue((cb * 1.772 + y).toInt(), 0, 255)
                                palette[index] = (g shl 8) or ((r shl 16) or (alpha shl 24)) or b
                                j++
                            }
                            cueState.colorsSet = true
                        }
                    }
                    21 -> run {
                        if (segmentSize < 4) {
                            return@run
                        }
                        buffer.skipBytes(3)
                        // The top bit of the fourth byte marks a first fragment, which carries a
                        // 3-byte data length plus the width and height. Later fragments only
                        // append data.
                        val isFirstSequence = (buffer.readUnsignedByte() and 128) != 0
                        var remainingSize = segmentSize - 4
                        if (isFirstSequence) {
                            // A first fragment needs at least 7 bytes after the 4 already read,
                            // and a length below 4 is ignored.
                            if (remainingSize < 7) {
                                return@run
                            }
                            val sequenceSize = buffer.readUnsignedInt24()
                            if (sequenceSize < 4) {
                                return@run
                            }
                            cueState.bitmapWidth = buffer.readUnsignedShort()
                            cueState.bitmapHeight = buffer.readUnsignedShort()
                            // The data buffer is sized to the stated length minus the 4 width and
                            // height bytes it includes; a length of 104, for example, gives 100
                            // data bytes.
                            cueCache.reset(sequenceSize - 4)
                            remainingSize = segmentSize - 11
                        }
                        val pos = cueCache.b
                        val limitCache = cueCache.c
                        // Appends at most what still fits. Surplus bytes are dropped, and once the
                        // buffer is full, further fragments are ignored.
                        if (pos < limitCache && remainingSize > 0) {
                            val toAppend = Math.min(remainingSize, limitCache - pos)
                            buffer.e(pos, toAppend, cueCache.a_3)
                            cueCache.setPosition(pos + toAppend)
                        }
                    }
                    22 -> {
                        // Needs 19 bytes. It reads the plane size, skips 11 bytes, then reads the
                        // bitmap position.
                        if (segmentSize >= 19) {
                            cueState.planeWidth = buffer.readUnsignedShort()
                            cueState.planeHeight = buffer.readUnsignedShort()
                            buffer.skipBytes(11)
                            cueState.bitmapX = buffer.readUnsignedShort()
                            cueState.bitmapY = buffer.readUnsignedShort()
                        }
                    }
                    128 -> {
                        // A cue is built only when the plane and bitmap sizes are nonzero, the
                        // data buffer is nonempty and completely filled, and a palette has
                        // arrived.
                        if (cueState.planeWidth != 0 && cueState.planeHeight != 0 && cueState.bitmapWidth != 0 && cueState.bitmapHeight != 0 && cueCache.c != 0 && cueCache.b == cueCache.c && cueState.colorsSet) {
                            cueCache.setPosition(0)
                            val colorsCount = cueState.bitmapWidth * cueState.bitmapHeight
                            val colors = IntArray(colorsCount)
                            var k = 0
                            while (k < colorsCount) {
                                // A nonzero byte is one pixel. A zero byte is followed by a flag
                                // byte: bit 6 selects a 14-bit length (6 bits plus the next byte)
                                // over a 6-bit one, and bit 7 selects a following color byte over
                                // palette entry 0. A zero flag byte writes nothing. For example,
                                // 0x00 0xC5 0x10 0x03 writes 1296 pixels of entry 3.
                                val colorIndex = cueCache.readUnsignedByte()
                                if (colorIndex != 0) {
                                    colors[k] = palette[colorIndex]
                                    k++
                                } else {
                                    val switchBits = cueCache.readUnsignedByte()
                                    if (switchBits != 0) {
                                        val runLength = if ((switchBits and 64) == 0) {
                                            switchBits and 63
                                        } else {
                                            ((switchBits and 63) shl 8) or cueCache.readUnsignedByte()
                                        }
                                        val runColor = if ((switchBits and 128) == 0) palette[0] else palette[cueCache.readUnsignedByte()]
                                        Arrays.fill(colors, k, runLength + k, runColor)
                                        k += runLength
                                    }
                                }
                            }
                            val bitmap = Bitmap.createBitmap(colors, cueState.bitmapWidth, cueState.bitmapHeight, Bitmap.Config.ARGB_8888)
                            val left = cueState.bitmapX.toFloat()
                            val videoW = cueState.planeWidth.toFloat()
                            val top = cueState.bitmapY.toFloat()
                            val videoH = cueState.planeHeight.toFloat()
                            // Position and size are fractions of the plane; a bitmapX of 192 on a
                            // 1920-wide plane, for example, gives a left of 0.1.
                            cue = Cue(null, null, null, bitmap, top / videoH, 0, 0, left / videoW, 0, Int.MIN_VALUE, -3.4028235E38f, (cueState.bitmapWidth.toFloat()) / videoW, (cueState.bitmapHeight.toFloat()) / videoH, false, -16777216, Int.MIN_VALUE, 0.0f)
                        }
                        // The state is cleared after every type 128 segment, whether or not a cue
                        // was built, so the next set starts empty.
                        cueState.planeWidth = 0
                        cueState.planeHeight = 0
                        cueState.bitmapX = 0
                        cueState.bitmapY = 0
                        cueState.bitmapWidth = 0
                        cueState.bitmapHeight = 0
                        cueCache.reset(0)
                        cueState.colorsSet = false
                    }
                }
                // Always jumps to the segment's declared end, skipping any bytes its handler did
                // not read.
                buffer.setPosition(next)
            }
            cue?.let { cues.add(cue) }
        }
        val decodeResult = SubtitleDecodeResult(cues, (-9223372036854775807L), (-9223372036854775807L))
        callback.accept(decodeResult)
    }

    override fun onDestroyActionMode2(callback: ActionModeCallback) {
        val wrapper = getActionModeWrapper(callback)
        (api as ActionMode.Callback).onDestroyActionMode(wrapper)
    }

    /**
     * Cancels the holder's pending timeout and posts message 1 with the event code and the
     * target's owner. It returns false and does nothing when the weak target is already gone.
     */
    fun dismissTarget(holder: StreamHolder, event: Int): Boolean {
        val target = holder.target.get()
        if (target != null) {
            (store as Handler).removeCallbacksAndMessages(holder)
            val handler = StreamBar.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, target.owner))
            return true
        }
        return false
    }

    override fun onCreateActionMode2(callback: ActionModeCallback, menu: MenuBuilder): Boolean {
        val wrapper = getActionModeWrapper(callback)
        val menuMap = cache as SimpleArrayMap<Any?, Any?>
        var menuWrapper = menuMap.getOrDefault(menu, null) as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(store as Context, menu)
            menuMap.put(menu, menuWrapper)
        }
        return (api as ActionMode.Callback).onCreateActionMode(wrapper, menuWrapper)
    }

    override fun onSessionRestored(type: Int, target: LoadTarget?) {
        if (updateSessionState(type, target)) {
            (profileCollector as StreamListener).sessionRestored()
        }
    }

    override fun onLoadError(type: Int, target: LoadTarget?, view: EpgProgram?, scope: AppCoroutineScope, e: IOException, z: Boolean) {
        if (updateSessionState(type, target)) {
            (store as JsonRequest).loadError(view, adjustTimestamps(scope, target), e, z)
        }
    }

    /**
     * Depth-first: an item's dependencies from the store map are listed before the item, and items
     * already listed are skipped. Reaching an item that is still being visited means a cycle,
     * which throws. For example, if A depends on B and B on C, the list becomes C, B, A.
     */
    fun topologicalSort(item: Any?, list: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (list.contains(item)) {
            return
        }
        if (visiting.contains(item)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(item)
        val deps = (store as SimpleArrayMap<Any?, Any?>).getOrDefault(item, null) as ArrayList<Any?>?
        if (deps != null) {
            var i = 0
            val size = deps.size
            while (i < size) {
                topologicalSort(deps[i], list, visiting)
                i++
            }
        }
        visiting.remove(item)
        list.add(item)
    }

    override fun onSessionCleared(type: Int, target: LoadTarget?) {
        if (updateSessionState(type, target)) {
            (profileCollector as StreamListener).reset()
        }
    }

    override fun onLoadStarted(type: Int, target: LoadTarget?, view: EpgProgram?, scope: AppCoroutineScope) {
        if (updateSessionState(type, target)) {
            (store as JsonRequest).loadStarted(view, adjustTimestamps(scope, target))
        }
    }
}
