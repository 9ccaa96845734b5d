/*
 * Wraps a suspend block so each invocation runs it exactly once.
 */
package app.upgrade

internal class DelayedRunner(
    private val block: suspend () -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        block()
    }
}
