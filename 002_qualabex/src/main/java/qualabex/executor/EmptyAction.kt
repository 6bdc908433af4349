/*
 * Do-nothing action, with EMPTY as a shared instance.
 */
package qualabex.executor

internal class EmptyAction : () -> Unit {
    override fun invoke() {}

    companion object {
        val EMPTY = EmptyAction()
    }
}
