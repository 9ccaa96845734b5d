package app.sync

import app.playback.ViewActionHandler
import app.state.StateOwner

// Collects the owner's state flow with a handler for the given action; the collection
// never completes on its own.
class DelayedStartTask(private val owner: StateOwner, private val action: suspend () -> Unit) {
    suspend fun execute() {
        // Each emitted state goes to one ViewActionHandler built around the action.
        owner.stateFlow.collect(ViewActionHandler(action))
    }
}
