package com.dralera.client

import android.os.Looper
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Idles the main looper until [done] holds, for at most 200 rounds of 25 ms; the caller's assertions tell the outcome. */
fun idleUntil(done: () -> Boolean) {
    repeat(200) {
        if (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }
}

/** Moves the main looper's clock on 50 ms at a time until [done] holds; fails after 15 s. */
fun advanceUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
}

/** Moves the main looper's clock on 50 ms at a time until [done] holds or 10 s have passed; the caller's assertions tell. */
fun advanceUntilOrDeadline(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}
