package app.vod.ui

import app.api.model.VodItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PagingStateTest {
    private fun item(id: Long) = VodItem(id, "t$id", "movie", true, null, null, null, 2020, null, null, null, null, false, null)

    @Test
    fun aPageOfTheCurrentQueryIsTakenWithoutRepeatsAndStalePagesOrPagesPastTheEndAreNot() {
        val state = PagingState()
        val query = VodQuery(31L, null)
        state.query = query
        state.generation = 2L
        // 120 titles make 3 pages of 50; page 2 with one id repeated keeps it once.
        assertTrue(state.applyPage(VodRequest(2L, query, 2), listOf(item(1), item(2), item(1)), 120))
        assertEquals(listOf(1L, 2L), state.items.map { it.id })
        assertEquals(3, state.pageNumber)
        assertEquals(3, state.totalPages)
        assertTrue(state.hasNextPage)
        assertEquals(1, state.previousPageRequest()!!.page)
        // A page of an older generation (a category switched away from) and a page past the last are dropped.
        assertFalse(state.applyPage(VodRequest(1L, query, 3), listOf(item(9)), 120))
        assertFalse(state.applyPage(VodRequest(2L, query, 4), listOf(item(9)), 120))
        assertEquals(listOf(1L, 2L), state.items.map { it.id })
        // On the first page there is no previous page to load.
        assertTrue(state.applyPage(VodRequest(2L, query, 1), listOf(item(5)), 120))
        assertNull(state.previousPageRequest())
    }
}
