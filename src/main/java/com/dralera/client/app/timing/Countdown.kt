package com.dralera.client.app.timing

import kotlinx.coroutines.delay

/**
 * Waits [millis] in steps of at most a second: [onTick] gets the milliseconds still to wait at the
 * start of each step, [onDone] runs once the wait is over.
 */
suspend fun delayWithCountdown(millis: Long, onTick: (Long) -> Unit, onDone: () -> Unit) {
    var left = millis
    while (left > 0) {
        onTick(left)
        val step = minOf(left, 1_000L)
        delay(step)
        left -= step
    }
    onDone()
}
