package qualabex.executor;

import android.os.Looper;

/**
 * 主线程检查工具类
 *
 */
public final class MainThreadChecker {

    /**
     * Returns {@code true} if the current thread is the main thread.
     *
     * @return Boolean
     */
    public static boolean isMainThread() {
        // Compares threads, not loopers, so it works from any thread without a prepared looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
