package qualabex.executor

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps the main-thread executor so setting cancelled drops both new commands and ones already
 * queued.
 */
internal class ThrottledExecutor(executor: MainThreadExecutor) : Executor {

    private val delegate: Executor = executor

    val cancelled = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (cancelled.get()) return
        // Checked again on the delegate's thread, as cancellation may happen meanwhile
        delegate.execute {
            if (cancelled.get()) return@execute
            command.run()
        }
    }
}
