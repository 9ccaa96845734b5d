/*
 * Fills the keyword history through SearchHistoryStore.addKeyword and reads it back with
 * loadHistory, checking the order, the cap and the labels.
 */
package app.privilor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchHistoryStoreTest {
    @Test
    fun newestKeywordFirstRepeatsMovedUpAndAtMostAHundredKept() {
        val context = RuntimeEnvironment.getApplication()
        // 101 distinct keywords go past the cap of 100, so the oldest, kw1, is dropped.
        for (i in 1..101) SearchHistoryStore.addKeyword(context, "kw$i", null)
        // The padded repeat of kw50 is trimmed and moved to the front instead of being stored
        // twice.
        SearchHistoryStore.addKeyword(context, "  kw50 ", null)
        // A label naming the keyword itself is dropped; a role word around a name is stripped.
        SearchHistoryStore.addKeyword(context, "river", "river")
        SearchHistoryStore.addKeyword(context, "lee", "\u6f14\u5458 J. Lee")

        val history = SearchHistoryStore.loadHistory(context)
        assertEquals(100, history.size)
        assertEquals(
            listOf(KeywordEntry("lee", "J. Lee"), KeywordEntry("river", null), KeywordEntry("kw50", null), KeywordEntry("kw101", null)),
            history.take(4),
        )
        // Only one kw50 remains after the repeat was moved up.
        assertEquals(1, history.count { (it as KeywordEntry).keyword == "kw50" })
    }
}
