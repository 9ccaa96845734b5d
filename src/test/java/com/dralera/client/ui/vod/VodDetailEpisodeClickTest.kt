/*
 * Drives the VOD detail screen against a BackendStub. openThirdRange signs in over HTTP, opens
 * title 5007 with 45 episodes added for season 2, and waits for the episodes. It then clicks child
 * 1 of the season row and child 2 of the range row. Each test clicks an episode button and reads
 * the range row back. tabBackgrounds and tabColors collect every range tab's background resource
 * and text colour in row order, so the assertions compare whole rows. The portrait test also
 * checks the intent that starts PlayerActivity, and the landscape test runs under the "land"
 * qualifier.
 */
package com.dralera.client.ui.vod

import android.content.Intent
import android.widget.Button
import com.dralera.client.R
import com.dralera.client.signInOverHttp
import com.dralera.client.ui.live.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import com.dralera.client.advanceUntilOrDeadline as runUntil

/** An episode button of the detail (ViewActionTask kind 4): the range tabs are restyled, then the episode plays. */
@RunWith(RobolectricTestRunner::class)
class VodDetailEpisodeClickTest {
    /**
     * Nullable because only openThirdRange sets it; stopBackend then skips a test that never
     * started a stub, and it still stops a stub whose test failed.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /** Season 2 of title 5007 (45 episodes) shown at its third range, 41-45. */
    private fun openThirdRange(): VodDetailActivity {
        val stub = BackendStub.start().also { backend = it }
        stub.addEpisodes(5007L, 2, 45)
        signInOverHttp(stub.baseUrl(), "episode-click-test")
        val intent = Intent(RuntimeEnvironment.getApplication(), VodDetailActivity::class.java).putExtra("vod_id", 5007L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        // runUntil is advanceUntilOrDeadline under another name; the season and range clicks below
        // come only after the detail has a non-empty episode list.
        runUntil { activity.episodes.isNotEmpty() }
        activity.binding.seasonRow.getChildAt(1).performClick()
        activity.binding.episodeRangeRow.getChildAt(2).performClick()
        return activity
    }

    /**
     * Reads, through Robolectric's shadow drawable, the resource id each tab's background was
     * created from, one entry per child of the range row.
     */
    private fun tabBackgrounds(activity: VodDetailActivity) = (0 until activity.binding.episodeRangeRow.childCount)
        .map { shadowOf(activity.binding.episodeRangeRow.getChildAt(it).background).createdFromResId }

    private fun tabColors(activity: VodDetailActivity) = (0 until activity.binding.episodeRangeRow.childCount)
        .map { (activity.binding.episodeRangeRow.getChildAt(it) as Button).currentTextColor }

    @Test
    fun anEpisodeClickMarksTheShownRangeAndPlaysTheEpisode() {
        val activity = openThirdRange()
        activity.findEpisodeButtonByNo(43)!!.performClick()
        // The expected id is built as title * 1000 + 200 + episode number: 5007 * 1000 + 200 + 43
        // = 5007243, and the same number must reach the player as its "id" extra.
        assertEquals(5007L * 1000 + 200 + 43, activity.selectedEpisodeId)
        assertEquals(listOf(R.drawable.vod_range_tab, R.drawable.vod_range_tab, R.drawable.vod_range_tab_active), tabBackgrounds(activity))
        // In portrait every tab keeps the regular text colour.
        assertEquals(List(3) { activity.getColor(R.color.epg_text_primary) }, tabColors(activity))
        // nextStartedActivity takes the intent started by the episode click off the shadow's
        // queue, so it is read only after the click.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(5007L * 1000 + 200 + 43, started.getLongExtra("id", -1L))
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeOnATouchDeviceTheOtherRangesAreOutlinedAndMuted() {
        val activity = openThirdRange()
        activity.findEpisodeButtonByNo(41)!!.performClick()
        // Episode 41 lies in the shown range 41-45, so only the third tab gets the active
        // drawable; the other two take the touch variant instead of the portrait one.
        assertEquals(listOf(R.drawable.vod_range_tab_touch, R.drawable.vod_range_tab_touch, R.drawable.vod_range_tab_active), tabBackgrounds(activity))
        val muted = activity.getColor(R.color.epg_text_secondary)
        assertEquals(listOf(muted, muted, activity.getColor(R.color.epg_text_primary)), tabColors(activity))
    }
}
