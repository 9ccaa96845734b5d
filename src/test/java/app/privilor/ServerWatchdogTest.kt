package app.privilor

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServerWatchdogTest {
    @After
    fun stop() {
        PriviLorController.stopServer()
    }

    @Test
    fun serverStopsAfterThreeIdleMinutesOnly() {
        PriviLorController.ensureServerAddress(RuntimeEnvironment.getApplication())
        val server = PriviLorController.server!!
        val now = System.currentTimeMillis()

        // Two minutes without a phone: the server keeps running.
        server.connectedAt = now - 120_000L
        server.lastActivityTime = 0L
        ServerWatchdog().run()
        assertNotNull(PriviLorController.server)

        // Over three minutes since the start, still without a phone: it stops.
        server.connectedAt = now - 181_000L
        ServerWatchdog().run()
        assertNull(PriviLorController.server)
    }
}
