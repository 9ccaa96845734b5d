/*
 * Routes one callback from the history screen by its action code. Code 1 passes a TextView to
 * menuKey and returns its result, 2 opens the detail screen, 0 handles the outcome of a download
 * delete, and any other code plays a history record. The payload's type depends on the code, and a
 * payload of another type throws ClassCastException at the cast.
 */
package app.history.adapter

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.dralera.client.R
import com.dralera.client.ui.history.HistoryFavoriteActivity
import com.dralera.client.ui.vod.VodDetailActivity

internal class HistoryActionCallback(
    private val host: HistoryFavoriteActivity,
    private val action: Int
) : (Any?) -> Any? {
    override fun invoke(payload: Any?): Any? {
        when (action) {
            1 -> {
                return host.menuKey(payload as TextView)
            }
            2 -> {
                val vodId = (payload as Number).toLong()
                // Ids of zero or below are ignored; a positive id is saved as pendingFocusVodId
                // before the detail screen opens.
                if (vodId > 0L) {
                    host.pendingFocusVodId = vodId
                    host.startActivity(
                        Intent(host, VodDetailActivity::class.java)
                            .putExtra("vod_id", vodId)
                    )
                }
            }
            0 -> {
                val deleted = payload as Boolean
                if (!host.isFinishing && !host.isDestroyed) {
                    if (!deleted) {
                        Toast.makeText(host, R.string.load_error_retry, Toast.LENGTH_SHORT).show()
                    }
                    host.renderDownloadedContent()
                    if (host.currentTab == HistoryTab.MY_DOWNLOADS) {
                        host.menuMyDownloads.requestFocus()
                    }
                }
            }
            else -> {
                val itemId = (payload as Number).toLong()
                host.playHistoryRecord(itemId)
            }
        }
        return Unit
    }
}
