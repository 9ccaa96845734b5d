/*
 * Passes url and fileName to the upgrade download service's download call when run as a coroutine
 * body.
 */
package app.upgrade

import com.dralera.client.ui.common.UpgradeDownloadService
import kotlinx.coroutines.CoroutineScope

internal class UpgradeDownloader(
    private val service: UpgradeDownloadService,
    private val url: String,
    private val fileName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.download(url, fileName)
    }
}
