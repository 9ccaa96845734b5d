/*
 * Tests EpgViewModel in two ways. buildScreenState is called directly on three programmes built in
 * the test. loadPrograms runs against a BackendStub for a channel the server does not have. The
 * first test sets the JVM default zone to UTC, which differs from the Beijing day it expects, and
 * restores the old zone in finally so later tests see it unchanged.
 */
package com.dralera.client.ui.epg

import app.api.model.AppContainer
import app.api.model.EpgProgram
import app.upgrade.ResultError
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import epg.EpgViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

/** C4: the schedule behind the EPG screen (EpgViewModel): its days and what a failed fetch shows. */
@RunWith(RobolectricTestRunner::class)
class EpgScheduleTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun programmesAreGroupedByTheirBeijingDayInStartOrderAndTheLastDayIsSelected() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // Built on the app's repository, but buildScreenState needs no sign-in.
            val vm = EpgViewModel(AppContainer.from(app).contentRepository)
            // 2024-03-05 15:30, 14:00 and 16:30 UTC: the last one starts after midnight in Beijing (UTC+8).
            val late = EpgProgram(2L, "Late", 1709652600L, 1709656200L, null, null, true)
            val evening = EpgProgram(1L, "Evening", 1709647200L, 1709652600L, null, null, true)
            val night = EpgProgram(3L, "Night", 1709656200L, 1709659800L, null, null, false)
            // The input is out of start order, Late before Evening, so the grouping must sort it.
            val state = vm.buildScreenState(listOf(late, evening, night))
            // In Beijing, Evening starts at 22:00 and Late at 23:30 on 03-05, while Night starts
            // at 00:30 on 03-06.
            assertEquals(listOf("2024-03-05", "2024-03-06"), state.days.map { it.dayKey })
            assertEquals(listOf(listOf(evening, late), listOf(night)), state.days.map { it.items })
            // The last day is the one selected.
            assertEquals("2024-03-06", state.selectedDayKey)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aScheduleThatCannotBeFetchedAndIsNotCachedShowsTheServersCode() {
        val container = AppContainer.from(app)
        // The sign-in and stored token let the fetch reach the server's channel lookup, which
        // fails for 999.
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        val vm = EpgViewModel(container.contentRepository)

        // The stand-in has no channel 999 (4040), and nothing of it is cached.
        vm.loadPrograms(999L, true)
        // Waits for the error state, because the fetch finishes off the test thread.
        runUntil { vm.state.value is ResultError }
        // The error keeps the server's own code, not a generic one.
        assertEquals(4040, (vm.state.value as ResultError).code)
    }
}
