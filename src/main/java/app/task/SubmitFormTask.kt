/*
 * Uploads the given field and file maps via auth.submitDiagnostics, then shows either the caller's
 * msg or a mapped error on errorFlow.
 */
package app.task

import app.model.AppUtils

// Submit the form and report the outcome
internal suspend fun SubmitFormTask(viewModel: AccountViewModel, fb_al: Map<String, String>, fb_pt: Map<String, java.io.File?>, msg: String, errText: String) {
    val fetchData = runCatching {
        viewModel.auth.submitDiagnostics(fb_al, fb_pt)
    }

    if (fetchData.isSuccess) {
        viewModel.errorFlow.value = msg
    }

    fetchData.exceptionOrNull()?.let { err ->
        val text = AppUtils.mapErrorMessage(err.message ?: errText, err)
        viewModel.errorFlow.value = text
    }
}
