/*
 * Tests the search screen under Robolectric, mostly against a BackendStub with a signed-in
 * session. Typing into the keyword field starts a search with no submit. Each test then waits on
 * latestResults, the result adapter's rows or the grid's view holders, and then checks what was
 * drawn, the toasts, the intents started and the keyword history kept by SearchHistoryStore. Other
 * tests cover history buttons and their delete confirm, voice input with its permission request,
 * type chips, the on-screen key grid, ranking by title initials, and D-pad focus and back handling
 * on a TV configuration. Tests that touch only local state start no backend.
 */
package com.dralera.client.ui.search

import com.dralera.client.signInOverHttp
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import app.privilor.ContainerViewHolder
import app.privilor.HeaderItem
import com.dralera.client.ui.vod.VodDetailActivity
import android.view.inputmethod.EditorInfo
import app.privilor.KeywordEntry
import app.privilor.SearchHistoryStore
import app.privilor.SearchLauncher
import com.dralera.client.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.dralera.client.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntilOrDeadline as runUntil

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * Stays null for tests that start no backend, so the teardown stops a server only when one was
     * started.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun typedKeywordSearchesTheBackendAndANewKeywordReplacesTheResults() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        // The activity is created without setup because it is only needed to launch search. The
        // intent it starts is then used to build SearchActivity, so the launcher's intent is what
        // the test exercises.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        SearchLauncher.launchSearch(main)
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        activity.binding.etKeyword.setText("river")
        // Setting the text alone starts the search.
        runUntil { activity.latestResults.isNotEmpty() }
        assertEquals(listOf("The Long River"), activity.latestResults.map { it.title })
        // The companion's cacheKeyword holds the keyword of the latest search.
        assertEquals("river", SearchActivity.cacheKeyword)
        assertEquals(View.GONE, activity.binding.loading.visibility)
        // The keyboard's search key keeps the keyword in the history.
        activity.binding.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf(KeywordEntry("river", null)), SearchHistoryStore.loadHistory(activity))

        activity.binding.etKeyword.setText("nothing like this")
        // A keyword with no matches leaves an empty result list and a non-blank filter label.
        runUntil { activity.latestResults.isEmpty() && activity.binding.loading.visibility == View.GONE }
        assertTrue(activity.binding.tvFilterLabel.text.isNotBlank())
    }

    @Test
    fun aRefusedSearchSaysWhyAndLeavesTheEmptyStateInsteadOfOlderResults() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.binding.etKeyword.setText("river")
        runUntil { activity.latestResults.isNotEmpty() }

        // The backend refuses the next search.
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") {
                val body = """{"code":4000,"msg":"bad keyword","data":null}""".toByteArray()
                it.sendResponseHeaders(400, body.size.toLong())
                it.responseBody.use { out -> out.write(body) }
            }
            start()
        }
        try {
            // Writes backend_url straight into the "session" preferences, so the next search goes
            // to the refusing server.
            RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("backend_url", "http://127.0.0.1:${refusing.address.port}").commit()
            activity.binding.etKeyword.setText("long river")
            runUntil { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            // Stopped in finally so the port is freed even if the wait times out.
            refusing.stop(0)
        }
        // The toast joins the response's code and msg with " · ".
        assertEquals("4000 · bad keyword", ShadowToast.getTextOfLatestToast())
        // Results from the earlier successful search are cleared rather than kept on screen.
        assertTrue(activity.latestResults.isEmpty())
        assertEquals(View.GONE, activity.binding.loading.visibility)
        assertEquals(activity.getString(R.string.search_empty), activity.binding.tvFilterLabel.text.toString())
    }

    @Test
    fun theResultGridShowsASectionHeaderAndItsCardsAndACardOpensTheDetail() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

        activity.binding.etKeyword.setText("river")
        // Position 0 is the section header, so a holder at position 1 means the first card is laid
        // out.
        runUntil { activity.binding.rvResult.findViewHolderForAdapterPosition(1) != null }
        // The series of the stand-in come under the series header, as the app names the type ("tv").
        assertEquals(activity.getString(R.string.search_section_tv), (activity.resultAdapter.rows[0] as HeaderItem).title)
        val card = activity.binding.rvResult.findViewHolderForAdapterPosition(1) as ContainerViewHolder
        assertEquals("The Long River", (card.container.tvTitle as TextView).text.toString())

        // Opening the detail records the card's title in history, not the typed keyword.
        card.itemView.performClick()
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, started.component?.className)
        // The card passes its VOD id to VodDetailActivity as the long extra "vod_id".
        assertEquals(5005L, started.getLongExtra("vod_id", 0L))
        assertEquals(listOf(KeywordEntry("The Long River", null)), SearchHistoryStore.loadHistory(activity))
    }

    @Test
    @Config(qualifiers = "+television")
    fun onATvTheResultCardsTakeFocusAndAClickOpensTheDetail() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

        activity.binding.etKeyword.setText("river")
        runUntil { activity.binding.rvResult.findViewHolderForAdapterPosition(1) != null }
        val card = activity.binding.rvResult.findViewHolderForAdapterPosition(1) as ContainerViewHolder
        assertTrue(card.itemView.isFocusable)
        // At rest the card is drawn at 0.95 scale.
        assertEquals(0.95f, card.itemView.scaleX, 0.001f)
        // A card that holds the focus keeps it when the results are drawn again (the cast arrived).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        assertTrue(card.itemView.requestFocus())
        // Redraws the same results with an empty PersonBuckets and the last flag set. After the
        // looper runs, the focused view must still be the card at adapter position 1.
        activity.renderSearchResults(activity.latestResults, "river", app.privilor.PersonBuckets(emptyMap()), true)
        ShadowLooper.idleMainLooper()
        assertEquals(1, activity.binding.rvResult.getChildAdapterPosition(activity.focusedView()!!))

        card.itemView.performClick()
        // On TV the click starts the detail at once, so no wait is needed before reading the
        // intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, started.component?.className)
        assertEquals(5005L, started.getLongExtra("vod_id", 0L))
    }

    @Test
    fun aHistoryEntrySearchesItsKeywordAgainAndALongPressDeletesItAfterConfirm() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        SearchHistoryStore.addKeyword(app, "river", null)
        SearchHistoryStore.addKeyword(app, "moon", null)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // History is listed newest first: "moon" was added after "river".
        assertEquals(listOf("moon", "river"), activity.searchHistoryButtons.map { it.text.toString() })

        activity.searchHistoryButtons[1].performClick()
        runUntil { activity.latestResults.isNotEmpty() }
        assertEquals("river", activity.binding.etKeyword.text.toString())
        // Searching an entry again moves it to the front of the history.
        assertEquals(listOf("river", "moon"), activity.searchHistoryButtons.map { it.text.toString() })

        // A cancelled confirm keeps the entry; a confirmed one removes it from the store and the row.
        activity.searchHistoryButtons[1].performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // After the negative button, both entries remain in the store.
        assertEquals(2, SearchHistoryStore.loadHistory(activity).size)
        activity.searchHistoryButtons[1].performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the posted row update run before the history buttons are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(KeywordEntry("river", null)), SearchHistoryStore.loadHistory(activity))
        assertEquals(listOf("river"), activity.searchHistoryButtons.map { it.text.toString() })
        // The empty-history text stays hidden while one entry remains.
        assertEquals(View.GONE, activity.binding.tvHistoryEmpty.visibility)
    }

    @Test
    fun aDeleteUnderANameRemovesOnlyThatEntryAndTheFocusMovesToTheFirstLeft() {
        val app = RuntimeEnvironment.getApplication()
        // The names are stored without their surrounding full-width brackets, as the entry "Bo" in
        // the expected history shows.
        SearchHistoryStore.addKeyword(app, "river", "（Ann）")
        SearchHistoryStore.addKeyword(app, "river", "（Bo）")
        SearchHistoryStore.addKeyword(app, "river", null)
        SearchHistoryStore.addKeyword(app, "moon", null)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(4, activity.searchHistoryButtons.size)

        fun confirmDelete(keyword: String, name: String?) {
            // Opens the confirm dialog for the keyword and name, accepts it, and runs the looper
            // so the history row is rebuilt.
            activity.confirmDeleteSearchHistory(keyword, name)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        // The keyword is trimmed before matching, and only the entry under "Ann" goes. Focus then
        // moves to the first remaining button.
        confirmDelete(" river ", "Ann")
        assertEquals(listOf(KeywordEntry("moon", null), KeywordEntry("river", null), KeywordEntry("river", "Bo")), SearchHistoryStore.loadHistory(activity))
        assertTrue(activity.searchHistoryButtons[0].isFocused)
        // Without a name every entry of the keyword goes; a blank keyword removes nothing.
        confirmDelete("river", null)
        confirmDelete("  ", null)
        assertEquals(listOf(KeywordEntry("moon", null)), SearchHistoryStore.loadHistory(activity))
        assertEquals(listOf("moon"), activity.searchHistoryButtons.map { it.text.toString() })
    }

    @Test
    fun aSpeechResultBecomesTheKeywordAndARefusedMicrophoneSaysSo() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

        // Without the microphone the voice button asks for it; a refusal is told.
        activity.binding.btnVoice.performClick()
        // A click without RECORD_AUDIO granted records a permission request instead of starting
        // speech recognition.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Feeding a denial back through onRequestPermissionsResult shows the denial toast.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.search_voice_permission_denied), ShadowToast.getTextOfLatestToast())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.binding.btnVoice.performClick()
        val speech = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        // The results hold a blank entry and then " river ". The keyword is expected to become the
        // first non-blank result, trimmed.
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(" ", " river "))
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, spoken)
        assertEquals("river", activity.binding.etKeyword.text.toString())
        runUntil { activity.latestResults.isNotEmpty() }
        assertEquals(listOf("The Long River"), activity.latestResults.map { it.title })
        // A spoken keyword is searched and recorded in history like a typed one.
        assertEquals(listOf(KeywordEntry("river", null)), SearchHistoryStore.loadHistory(activity))
    }

    @Test
    fun aTypeChipNarrowsTheResultsAndTheFilterLineShowsEveryTypeAgain() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val chips = activity.binding.typeList
        // Lists the titles of the VOD rows now in the adapter, sorted so the check does not depend
        // on section order.
        fun shown() = activity.resultAdapter.rows.filterIsInstance<app.privilor.VodItem>().map { it.vod.title }.sorted()

        activity.binding.etKeyword.setText("ri")
        // "ri" matches titles of two types. The search is done once the type list shows three
        // chips.
        runUntil { chips.childCount == 3 }
        assertEquals(listOf("Red Horizon", "The Long River"), shown())
        val movies = (0 until chips.childCount).map { chips.getChildAt(it) as TextView }
            .single { it.text == activity.getString(R.string.search_section_movie) }
        // The movie chip keeps only the movie, and the filter label takes the chip's text.
        movies.performClick()
        assertEquals(listOf("Red Horizon"), shown())
        assertEquals(movies.text, activity.binding.tvFilterLabel.text)
        // Clicking the filter label brings back the titles of every type.
        activity.binding.tvFilterLabel.performClick()
        assertEquals(listOf("Red Horizon", "The Long River"), shown())
    }

    @Test
    fun theKeyGridTypesTitleInitialsAndBackspaceTakesTheLastOneBack() {
        // No backend is started: the checks read only the keyword field.
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val keys = activity.binding.keysPanel
        (0 until keys.childCount).map { keys.getChildAt(it) as TextView }.filter { it.text == "L" || it.text == "R" }
            .sortedBy { it.text.toString() }.forEach { it.performClick() }
        assertEquals("LR", activity.binding.etKeyword.text.toString())
        activity.binding.btnBackspace.performClick()
        assertEquals("L", activity.binding.etKeyword.text.toString())
        // The side search button clears the keyword field.
        activity.binding.btnSearchSide.performClick()
        assertEquals("", activity.binding.etKeyword.text.toString())
    }

    @Test
    fun anInitialsKeywordRanksTheTitlesWhoseInitialsStartWithItFirst() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val vods = listOf("Moon over the Long River", "Blue Moon", "The Long River").mapIndexed { i, title ->
            app.api.model.VodItem(i + 1L, title, "movie", false, null, null, null, null, null, "", null, null, false, null)
        }
        // With "tlr", "The Long River", whose word initials begin with those letters, comes first.
        // The other two keep their given order.
        val ranked = activity.buildSections(vods, "tlr", app.privilor.PersonBuckets(emptyMap()), false).single().items
        assertEquals(listOf("The Long River", "Moon over the Long River", "Blue Moon"), ranked.map { (it as app.api.model.VodItem).title })
        // A keyword that isn't initials keeps the backend's order.
        assertEquals(vods, activity.buildSections(vods, "long river", app.privilor.PersonBuckets(emptyMap()), false).single().items)
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "search-test", "test-app-key")

    @Test
    @Config(qualifiers = "+television")
    fun backFromALaterResultCardReturnsToTheFirstCardThenCloses() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        // visible() attaches the window so the grid can lay out and take focus.
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().visible().get()
        activity.binding.etKeyword.setText("lo")
        // Two titles: a movie and a series, each under its header.
        runUntil { activity.resultAdapter.rows.count { it !is HeaderItem } >= 2 }
        val grid = activity.binding.rvResult
        // first is the position of the first card; second is the last non-header row, so focus
        // starts far from the first card.
        val first = activity.firstCardPosition()
        val second = activity.resultAdapter.rows.indexOfLast { it !is HeaderItem }
        // Scrolling first makes the grid create a holder for that row before focus is requested.
        grid.scrollToPosition(second)
        runUntil { grid.findViewHolderForAdapterPosition(second) != null }
        grid.findViewHolderForAdapterPosition(second)!!.itemView.requestFocus()
        // Focus on a result card turns on immersive result mode.
        assertTrue(activity.immersiveResultMode)
        // Back with the focus in the results (SearchBackCallback) brings it to the first card; back from there closes.
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press is handled by moving focus to the first card, so the activity stays
        // open.
        runUntil { grid.findViewHolderForAdapterPosition(first)?.itemView?.hasFocus() == true }
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // With focus already on the first card, back closes the screen.
        assertTrue(activity.isFinishing)
    }
}
