package app.account

/** The step the subscription screen shows: choosing a plan, paying an order, or the outcome. */
enum class PaymentResult {
    SELECT,
    PAYING,
    SUCCESS,
}
