/*
 * Sends headers and params through sendDiagnostics and shows successMessage or an error text on
 * the error field.
 */
package app.account

import app.api.model.VodUtils
import kotlinx.coroutines.CancellationException

/** 提交表单，并提示成功或失败信息。 */
internal class SubmitFormTask(
    private val viewModel: AccountViewModel,
    private val headers: Map<String, String>,
    private val params: Map<String, String>,
    private val successMessage: String,
    private val failureMessage: String,
) {
    suspend operator fun invoke() {
        try {
            viewModel.auth.sendDiagnostics(headers, params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // failureMessage is used only when the exception message is null; a message such as
            // "timeout" is passed to describeError instead.
            viewModel.error.value =
                VodUtils.describeError(e.message ?: failureMessage, e)
            return
        }
        viewModel.error.value = successMessage
    }
}
