/*
 * Checks the VOD bundle pages of the tabbed home against a BackendStub started fresh for each
 * test. openHome signs in on LoginActivity with the demo account and takes the intent the login
 * screen starts. It builds MainActivity from that intent and waits until the top menu holds at
 * least five entries. The tests then click or focus a bundle entry found by menuEntry and wait
 * with idleUntil (imported as waitFor) for the hosted fragment and its rows. Finally they check
 * which posters or chips are shown and which screen a click opens.
 */
package com.dralera.client.ui.vod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.model.VodSection
import app.api.model.VodSectionItem
import app.vod.ui.CategoryViewHolder
import app.vod.ui.SectionAdapter
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.backend.BackendStub
import com.dralera.client.idleUntil as waitFor

/** C9: the VOD-bundle top menu shows the bundle's recommend sections as rows; a poster opens the detail page. */
@RunWith(RobolectricTestRunner::class)
class VodFragmentTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Signs in on the login screen and opens the tabbed home it starts, with the bundles in its top menu. */
    private fun openHome(): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: Intent? = null
        // peekNextStartedActivity leaves the intent in place and the elvis keeps the first one
        // seen, so polling goes on only until the login has started the home.
        waitFor { home = home ?: shadowOf(login).peekNextStartedActivity(); home != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        // menuEntry finds entries by text with first, which throws NoSuchElementException when no
        // entry matches, so the menu must be filled before any lookup.
        waitFor { activity.binding.topMenu.childCount >= 5 }
        return activity
    }

    private fun MainActivity.menuEntry(title: String): TextView {
        val menu = binding.topMenu
        // Every child of the top menu is cast to TextView, so a child of any other view type makes
        // this lookup throw ClassCastException.
        return (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == title }
    }

    @Test
    fun theBundleMenuShowsItsSectionsAndAPosterOpensTheDetail() {
        val activity = openHome()
        activity.menuEntry("Films").performClick()
        waitFor { (activity.currentFragmentInHost() as? VodFragment)?._b != null }
        val fragment = activity.currentFragmentInHost() as VodFragment
        val rows = fragment._b!!.sections
        val adapter = rows.adapter as SectionAdapter
        // Flattens the items of every section in the differ's current list into their ids and
        // drops ids of zero or below. As a lambda it reads the list afresh on each call, so it
        // follows updates while waitFor polls.
        val shown = { adapter.differ.currentList.flatMap { (it as VodSection).items }.map { (it as VodSectionItem).id }.filter { it > 0 } }
        // Both parts are needed: the ids come from the differ's list, while the click below needs
        // a bound view holder at position 0.
        waitFor { shown().isNotEmpty() && rows.findViewHolderForAdapterPosition(0) != null }

        // Bundle "Films" has the category "Featured", which is also a section of /vod/sections: its posters are the rows.
        assertEquals(listOf(5001L, 5004L, 5006L), shown())
        assertEquals(View.VISIBLE, rows.visibility)
        val hero = rows.findViewHolderForAdapterPosition(0) as CategoryViewHolder
        // The first tile of the hero row is clicked; 5001 is the first id shown, so the started
        // detail intent must carry vod_id 5001.
        hero.items.first().root.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(5001L, detail.getLongExtra("vod_id", -1))
    }

    @Test
    fun onAPhoneABundleWithNoRecommendSectionShowsItsCategoryChipsAndAChipOpensItsPlaylist() {
        val activity = openHome()
        activity.menuEntry("Series").performClick()
        waitFor { (activity.currentFragmentInHost() as? VodFragment)?._b != null }
        val rows = (activity.currentFragmentInHost() as VodFragment)._b!!.sections
        // No category of "Series" is a section of /vod/sections: the placeholder hero still takes the
        // portrait pages, so the chips get their row (row 2 of the compact layout).
        val chipRow = { (rows.findViewHolderForAdapterPosition(2) as? CategoryViewHolder)?.sections?.row }
        // The as? cast yields null while row 2 is unbound or of another holder type, so the wait
        // ends only once the chip tagged 42L exists.
        waitFor { chipRow()?.findViewWithTag<View>(42L) != null }
        val chips = chipRow()!!
        // Chip tags are category ids of type Long; children whose tag is not a Long are dropped,
        // leaving 41 and 42 in row order.
        assertEquals(listOf(41L, 42L), (0 until chips.childCount).map { chips.getChildAt(it).tag }.filterIsInstance<Long>())
        chips.findViewWithTag<View>(42L).performClick()
        // The chip click replaces the hosted fragment, so waiting for a non-empty posterAdapter
        // covers both the switch and the playlist's load.
        waitFor { (activity.currentFragmentInHost() as? VodCategoryPlaylistFragment)?.posterAdapter?.items?.isNotEmpty() == true }
        val playlist = activity.currentFragmentInHost() as VodCategoryPlaylistFragment
        assertEquals(listOf("Little Robots"), playlist.posterAdapter.items.map { it.title })
    }

    @Test
    fun theFocusRestingOnABundleEntryOpensItsPage() {
        val activity = openHome()
        val films = activity.menuEntry("Films")
        val series = activity.menuEntry("Series")
        assertTrue(films.requestFocus())
        // Moving on before the focus has rested opens nothing for the entry left behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(series.requestFocus())
        // After 200 ms on Series no VodFragment may be hosted yet, since the switch for Series
        // waits for the focus to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.currentFragmentInHost() !is VodFragment)
        // Idling the full TOP_MENU_FOCUS_SWITCH_DELAY_MS lets the pending switch for Series run;
        // selectedMenuIndex must then equal Series' position in the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.TOP_MENU_FOCUS_SWITCH_DELAY_MS))
        assertEquals(activity.binding.topMenu.indexOfChild(series), activity.selectedMenuIndex)
        assertTrue(activity.currentFragmentInHost() is VodFragment)
    }
}
