/*
 * Collects toast events with UiStateFlowCollector, which shares toastRef to hold the current
 * Toast. Whatever toast is still held is cancelled when collection stops.
 */
package app.playback

import android.widget.Toast
import com.dralera.client.ui.live.LiveFragment
import kotlin.jvm.internal.Ref

private suspend fun fragmentToastTask(fragment: LiveFragment) {
    val toastRef = Ref.ObjectRef<Toast?>()
    try {
        fragment.vm.toastFlow.collect(
            UiStateFlowCollector(
                toast = toastRef,
                state = 0,
                fragment = fragment
            )
        )
    } finally {
        toastRef.element?.cancel()
    }
}
