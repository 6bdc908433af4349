/*
 * Posts each runnable to the main looper, so it runs later on the main thread.
 */
package qualabex.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(action: Runnable) {
        handler.post(action)
    }
}
