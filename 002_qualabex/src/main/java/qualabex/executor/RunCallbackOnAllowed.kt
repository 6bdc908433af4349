/*
 * Forwards each invocation straight to the wrapped callback, adding nothing.
 */
package qualabex.executor

internal class RunCallbackOnAllowed(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
