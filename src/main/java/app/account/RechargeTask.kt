/*
 * Redeems a payment card, reports the outcome on the error field and reloads account data on
 * success.
 */
package app.account

import app.api.model.VodUtils
import app.box.HttpApiException
import kotlinx.coroutines.CancellationException

/** 执行充值操作，成功后重新加载账户数据。 */
internal class RechargeTask(
    private val viewModel: AccountViewModel,
    private val cardNumber: String,
    private val cardPassword: String,
    private val accountId: String,
    private val sessionToken: String,
) {
    suspend operator fun invoke() {
        val resp = try {
            viewModel.auth.fetchPaymentCard(cardNumber, cardPassword, accountId, sessionToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // HTTP failures map their code, or -1 if it is null, via mapErrorCode; a null result
            // or a non-HTTP failure falls back to describeError.
            val msg = (e as? HttpApiException)?.let {
                VodUtils.mapErrorCode(it.code ?: -1).message
            } ?: VodUtils.describeError(e.message ?: "充值失败", e)
            viewModel.error.value = msg; return
        }
        // For planDays 30 the notice ends with "+30天".
        viewModel.error.value = "充值成功，+${resp.planDays}天"
        viewModel.loadInitialData()
    }
}
