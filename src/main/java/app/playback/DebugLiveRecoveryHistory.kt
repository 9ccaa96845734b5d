package app.playback

/**
 * The live recoveries of a player screen in ops mode (PlayerActionHandler kind 1 makes it, kind 23
 * hands a copy of [entries] to the debug overlay): one line per switch to another address, the
 * latest [MAX_ENTRIES] kept.
 */
class DebugLiveRecoveryHistory {
    @JvmField val entries = ArrayDeque<String>()

    fun record(line: String) {
        entries.addLast(line)
        while (entries.size > MAX_ENTRIES) entries.removeFirst()
    }

    private companion object {
        const val MAX_ENTRIES = 20
    }
}
