package callbacks

import app.api.model.VodCategory
import com.dralera.client.ui.itv.ItvHomeActivity
import com.dralera.client.ui.itv.PosterItem
import com.dralera.client.ui.itv.loadHotRecommend
import kotlin.coroutines.Continuation

/**
 * The ITV home's "recommend" request (written from ItvHomeActivity.renderFirstBundleRecommend, which
 * hands it to its page requests): the hot row of the first bundle's first category, the ad first.
 */
class RecommendLoader(
    private val activity: ItvHomeActivity,
    private val category: VodCategory,
    private val ad: PosterItem?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = activity.loadHotRecommend(category, ad)
}
