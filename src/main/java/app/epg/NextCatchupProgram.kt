package app.epg

import app.api.model.EpgProgram

/** The programme after an ended catch-up programme, as the player goes on with it (times in epoch seconds). */
data class NextCatchupProgram(
    val id: Long,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val catchupAvailable: Boolean,
)

/**
 * The programme that follows [endedProgramId] in [programs] (by start time); when the ended one is
 * not among them, the first that starts at or after [previousEndTime]. Null when there is none.
 */
fun findNextCatchupProgramAfterEnded(programs: List<EpgProgram>, endedProgramId: Long, previousEndTime: Long?): NextCatchupProgram? {
    val sorted = programs.sortedBy { it.start }
    val index = sorted.indexOfFirst { it.id == endedProgramId }
    val next = if (index >= 0) sorted.getOrNull(index + 1) else previousEndTime?.let { end -> sorted.firstOrNull { it.start >= end } }
    return next?.let { NextCatchupProgram(it.id, it.title, it.start, it.end, it.catchupable) }
}
