/*
 * Forwards each value of the upgrade download service's state flow to an UpgradeStateCollector
 * built from the given views, listener and launch gate; run stays suspended for as long as that
 * collection lasts.
 */
package app.upgrade

import android.widget.ProgressBar
import android.widget.TextView
import com.dralera.client.ui.common.UpgradeDownloadService
import kotlin.jvm.internal.Ref

class DownloadProgressObserver(
    private val owner: UpgradeDownloadUi,
    private val progressBar: ProgressBar,
    private val titleView: TextView,
    private val speedView: TextView,
    private val percentView: TextView,
    private val listener: UpgradeClickHandler,
    private val statusView: TextView,
    private val launchGate: Ref.BooleanRef,
    private val visible: Boolean,
) {
    suspend fun run() {
        // A new collector is built on every call, so separate runs share only the views, listener
        // and the launchGate reference.
        UpgradeDownloadService.state.collect(UpgradeStateCollector(owner, progressBar, titleView, speedView, percentView, listener, statusView, launchGate, visible))
    }
}
