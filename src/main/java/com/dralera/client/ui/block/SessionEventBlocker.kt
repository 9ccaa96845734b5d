package com.dralera.client.ui.block

import android.app.Activity
import app.poll.AccountEvent
import app.poll.ExpiredEvent
import app.poll.KickedEvent
import app.poll.SuspendedEvent
import app.poll.UpgradeEvent
import block.BlockReason

/**
 * The home's handler of the heartbeat poller's session events (A14; the MainActivity kind of the
 * R8-merged app.privilor.DispatchLambda, written out): a kick, an expiry, a suspension or a
 * required upgrade opens the block page for that reason; any other event changes nothing.
 * The host hands it to AppContainer.observe(host, sessionMonitor, ...). One end of the session opens
 * one block page: the same reason told again (each call that the end fails reports it) opens none.
 */
class SessionEventBlocker(private val activity: Activity) : (AccountEvent) -> Unit {
    private var opened: BlockReason? = null

    override fun invoke(event: AccountEvent) {
        val reason = when (event) {
            KickedEvent -> BlockReason.KICKED
            ExpiredEvent -> BlockReason.EXPIRED
            SuspendedEvent -> BlockReason.SUSPENDED
            UpgradeEvent -> BlockReason.UPGRADE
            else -> null
        } ?: return
        if (reason == opened) return
        opened = reason
        BlockingActivity.start(activity, reason)
    }
}
