@file:JvmName("VodViewModelTasks")

package app.vod.ui

import app.api.model.VodCategoryBundle
import app.api.model.VodItem
import app.upgrade.ResultSuccess
import kotlin.coroutines.cancellation.CancellationException

/**
 * The suspend steps VodViewModel (Java) starts from loadContent, as suspend lambdas it can hand to
 * launch and StateRegistry.register, plus the bundle loads VodFragment calls on the model.
 */
/** The grouped content of a bundle (GET /vod/grouped): the "__all__" group becomes the content. */
fun bundleContentTask(vm: VodViewModel, bundleId: Long): suspend () -> Unit = { loadVodDetail(vm, bundleId) }

/** The VOD list of a category key as the content cache keeps it. */
fun categoryPageTask(vm: VodViewModel, categoryKey: String?): suspend () -> Unit = {
    vm.contentState.value = ResultSuccess(vm.content.getCachedVodList(categoryKey).orEmpty())
}

/** The category bundles (cached unless forced); VodFragment collects them from [VodViewModel.bundles]. */
suspend fun VodViewModel.loadBundles(bundleId: Long, forceRefresh: Boolean) {
    val list: List<VodCategoryBundle> = content.getCategories(forceRefresh)
    bundles.emit(list)
}

/** The first page of a bundle category's VOD list (GET /vod?category_id=). */
suspend fun VodViewModel.loadBundleCategoryItems(bundleId: Long, categoryId: Long, forceRefresh: Boolean): List<VodItem> =
    content.api.getVodPage(1, 10, null, null, categoryId, null, null, null, null, null).first

/** Case 2 of the R8-merged app/playback/TaskContinuation, moved out (the content cache keeps no grouped lists). */
private suspend fun loadVodDetail(model: VodViewModel, vodId: Long) {
    val data = try {
        model.content.api.getGroupedVod(vodId)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // The error is reported to the model before rethrowing, so the UI can show it while the
        // caller still sees the failure.
        VodViewModel.onLoadError(model, error)
        throw error
    }
    VodViewModel.onSectionsLoaded(model, ArrayList(data.sections))
}
