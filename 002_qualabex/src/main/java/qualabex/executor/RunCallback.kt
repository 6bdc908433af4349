/*
 * Function object whose only job is calling the wrapped callback.
 */
package qualabex.executor

internal class RunCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
