/*
 * Tests VodCategoryPlaylistFragment inside MainActivity under Robolectric, against a BackendStub
 * that is started fresh for each test. Each test signs in through LoginActivity's form and takes
 * the intent that screen would start. It may add the bundle and category extras, then builds
 * MainActivity from that intent. Loading runs on background threads against the stub, so every
 * check of loaded data goes through waitFor, which alternates idling the main looper with short
 * sleeps. The tests cover an opened category, the filter page with its genre and year chips, the
 * TV path from the top menu through the Series page, and the bundle column.
 */
package com.dralera.client.ui.vod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dralera.client.R
import android.widget.TextView
import app.vod.ui.SectionRowViewHolder
import app.vod.ui.VodNavItem
import com.dralera.client.advanceUntilOrDeadline
import com.dralera.client.ui.MainActivity
import app.vod.ui.ItemAdapter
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
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class VodCategoryPlaylistFragmentTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls up to 300 times, about 6 s plus idle time. It returns silently on timeout, so the
     * assertion after it is what fails. The condition is checked before idling, so a condition
     * that is already true returns at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            // Idling runs work posted to the main thread, such as loaded results. The sleep gives
            // the background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun loginIntent(): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Points the login form at the stub's own URL, so the session is tied to this test's
        // backend.
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: Intent? = null
        waitFor {
            // peekNextStartedActivity leaves the intent queued, so each poll sees the same one
            // once it exists.
            home = shadowOf(login).peekNextStartedActivity()
            home != null
        }
        // If login never started an activity, home is still null here and the !! throws.
        return home!!
    }

    @Test
    fun aBundleOpenedWithACategoryShowsItsPostersAYearNarrowsThemAndAPosterOpensTheDetail() {
        // With these extras, MainActivity opens directly on bundle 1's category 31.
        val intent = loginIntent()
            .putExtra(MainActivity.EXTRA_OPEN_VOD_BUNDLE_ID, 1L)
            .putExtra(MainActivity.EXTRA_OPEN_VOD_CATEGORY_ID, 31L)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The safe cast covers the time while the host still shows another fragment.
        waitFor { (activity.currentFragmentInHost() as? VodCategoryPlaylistFragment)?.posterAdapter?.items?.isNotEmpty() == true }
        val fragment = activity.currentFragmentInHost() as VodCategoryPlaylistFragment
        // Category 31 (Action) holds two titles of the stand-in's data, newest first.
        assertEquals(listOf(2021, 2023), fragment.posterAdapter.items.map { it.releaseYear }.sorted())
        // The category's genre menu (loadGenreMenu) fills the third chip row with its genres.
        val thirdRow = fragment.binding.thirdChipRow
        waitFor { (0 until thirdRow.childCount).any { thirdRow.getChildAt(it).tag == "Thriller" } }
        // Repeated after the wait, because waitFor does not fail on timeout.
        assertTrue((0 until thirdRow.childCount).any { thirdRow.getChildAt(it).tag == "Thriller" })

        // The "filter" entry of the pinned secondary actions opens the filter page: all categories of the bundle, with the year row.
        assertTrue((fragment.binding.rvSecondaryActions.adapter as ItemAdapter).positionOf(-1002L) >= 0)
        // Called directly here. The TV test reaches the same page by clicking the pinned action
        // instead.
        fragment.enterFilterPageMode()
        val yearRow = fragment.binding.yearChipRow
        waitFor { (0 until yearRow.childCount).any { yearRow.getChildAt(it).tag == "2023" } }
        // Four posters means the page now holds the titles of both categories, not just category
        // 31's two.
        waitFor { fragment.posterAdapter.items.size == 4 }
        // Films holds Action (2021, 2023) and Comedy (2019, 2022).
        assertEquals(listOf(2019, 2021, 2022, 2023), fragment.posterAdapter.items.map { it.releaseYear }.sorted())
        // A genre chip (CategoryItemClick) narrows the posters to its genre; the pinned "all" chip brings them back.
        val typeRow = fragment.binding.typeChipRow
        waitFor { (0 until typeRow.childCount).any { typeRow.getChildAt(it).tag == "Thriller" } }
        (0 until typeRow.childCount).map { typeRow.getChildAt(it) }.first { it.tag == "Thriller" }.performClick()
        // Only one of the four titles matches the chosen genre.
        waitFor { fragment.posterAdapter.items.size == 1 }
        assertEquals(listOf(2021), fragment.posterAdapter.items.map { it.releaseYear })
        // The first child of typeChipHost is the pinned "all" chip, so clicking it returns all
        // four titles.
        fragment.binding.typeChipHost.getChildAt(0).performClick()
        waitFor { fragment.posterAdapter.items.size == 4 }
        // Year chips carry their year as a String tag, while the TV test finds a category chip by
        // a Long tag.
        val chip2023 = (0 until yearRow.childCount).map { yearRow.getChildAt(it) }.first { it.tag == "2023" }
        chip2023.performClick()
        // Only one of the four titles has the year 2023 (2019, 2021, 2022, 2023).
        waitFor { fragment.posterAdapter.items.size == 1 }
        assertEquals(listOf(2023), fragment.posterAdapter.items.map { it.releaseYear })

        val vodId = fragment.posterAdapter.items.single().id
        // The adapter's click handler is called directly with the single remaining item, without a
        // view.
        fragment.posterAdapter.onItemClick(fragment.posterAdapter.items.single())
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, detail.component?.className)
        // A default of -1 makes a missing "vod_id" extra fail the check.
        assertEquals(vodId, detail.getLongExtra("vod_id", -1L))
    }

    /**
     * The qualifiers add landscape and no-touchscreen to the configuration, which takes the TV
     * layout paths.
     */
    @Test
    @Config(qualifiers = "+land-notouch")
    fun onATvTheHomesSeriesKidsChipOpensKidsItsFilterButtonListsTheBundleAndBackReturnsToTheVodPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, loginIntent()).setup().get()
        // Waits until the top menu has been filled before searching it for the Series entry.
        waitFor { activity.binding.topMenu.childCount >= 5 }
        val menu = activity.binding.topMenu
        // The entry is matched by its visible text, not by position.
        val series = (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "Series" }
        series.performClick()
        // On a TV screen the bundle page draws its category chips in its first row.
        val chip = { ((activity.currentFragmentInHost() as? VodFragment)?._b?.sections?.findViewHolderForAdapterPosition(0) as? SectionRowViewHolder)?.secondaryFlexbox?.findViewWithTag<View>(42L) }
        // Waits for the chip tagged 42L in the first section row's secondary flexbox, then clicks
        // that same chip.
        waitFor { chip() != null }
        // The stand-in's categories name no picture, so each chip shows its name.
        val chips = chip()!!.parent as ViewGroup
        // Only chips that contain a label view are kept. The check then drops labels that are not
        // visible.
        val labels = (0 until chips.childCount).mapNotNull { chips.getChildAt(it).findViewById<TextView>(R.id.vod_chip_label) }
        assertEquals(listOf("Drama", "Kids"), labels.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        chip()!!.performClick()
        waitFor { (activity.currentFragmentInHost() as? VodCategoryPlaylistFragment)?.posterAdapter?.items?.isNotEmpty() == true }
        val fragment = activity.currentFragmentInHost() as VodCategoryPlaylistFragment
        // The page that takes the focus keeps the bundle and category it was opened with.
        assertEquals(2L, fragment.selectedBundleId)
        // Bundle 2's category 42 holds a single title.
        assertEquals(listOf("Little Robots"), fragment.posterAdapter.items.map { it.title })
        // The secondary column lists both of bundle 2's categories, in order.
        assertEquals(listOf(41L, 42L), (fragment.binding.rvSecondary.adapter as ItemAdapter).items.map { (it as VodNavItem).id })

        // The filter button (pinned secondary action) opens the filter page of this bundle's titles.
        val actions = fragment.binding.rvSecondaryActions
        // Waiting for a bound holder at position 1 makes sure the actions list has been laid out
        // before the filter action's holder is looked up.
        waitFor { actions.findViewHolderForAdapterPosition(1) != null }
        actions.findViewHolderForAdapterPosition((actions.adapter as ItemAdapter).positionOf(-1002L))!!.itemView.performClick()
        // Three posters means the filter page now spans all of the bundle's titles rather than
        // category 42's one.
        waitFor { fragment.posterAdapter.items.size == 3 }
        assertEquals(setOf("The Long River", "City Lights", "Little Robots"), fragment.posterAdapter.items.map { it.title }.toSet())
        val yearRow = fragment.binding.yearChipRow
        assertTrue((0 until yearRow.childCount).any { yearRow.getChildAt(it).tag == "2024" })

        // BACK returns to the Series page, and stays there once a resting focus could switch the menu.
        activity.onBackPressedDispatcher.onBackPressed()
        // Idles three times the switch delay, so any delayed menu switch triggered by the resting
        // focus would already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.TOP_MENU_FOCUS_SWITCH_DELAY_MS * 3))
        assertTrue(activity.currentFragmentInHost() is VodFragment)
        // The selected menu index still points at the Series entry after that delay.
        assertEquals(menu.indexOfChild(series), activity.selectedMenuIndex)
    }

    @Test
    fun aClickOnABundleRowOfTheNavColumnSelectsItAndListsItsCategories() {
        val intent = loginIntent()
            .putExtra(MainActivity.EXTRA_OPEN_VOD_BUNDLE_ID, 1L)
            .putExtra(MainActivity.EXTRA_OPEN_VOD_CATEGORY_ID, 31L)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { (activity.currentFragmentInHost() as? VodCategoryPlaylistFragment)?.posterAdapter?.items?.isNotEmpty() == true }
        val fragment = activity.currentFragmentInHost() as VodCategoryPlaylistFragment
        val primary = fragment.binding.rvPrimary
        // Expanding the panel makes the bundle rows bindable, so the holders below exist.
        fragment.expandPrimaryPanel()
        waitFor { primary.findViewHolderForAdapterPosition(1) != null }
        // The bundle rows are the first commit's CategoryAdapter rows (item_sort_option).
        val seriesRow = primary.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("Series", seriesRow.text.toString())
        seriesRow.performClick()
        assertEquals(2L, fragment.selectedBundleId)
        val secondary = fragment.binding.rvSecondary.adapter as ItemAdapter
        // After the click, the column holds bundle 2's category 41 and no longer holds bundle 1's
        // category 31.
        assertTrue(secondary.positionOf(41L) >= 0 && secondary.positionOf(31L) < 0)
        // The selection moves by a payload rebind: the Series row is marked, Films no longer.
        fragment.expandPrimaryPanel()
        // Polls until the row is selected or the deadline passes. The assertion after it is what
        // decides the outcome.
        advanceUntilOrDeadline { seriesRow.isSelected }
        assertTrue(seriesRow.isSelected)
        // The Films row at position 0 has been rebound as not selected.
        assertTrue(!(primary.findViewHolderForAdapterPosition(0)!!.itemView.isSelected))
    }
}
