/*
 * Both helpers read ScanCodeConfig on every call. logDebug writes to Log.d under debugTag only
 * when debug is exactly true, logging a null message as an empty string. logTrace has an empty
 * body.
 */
package qualabex.executor

import android.util.Log
import com.eltetor.code.android.scancode.ScanCodeConfig

object DebugLog {


    /**
     * 有效log
     */
    @JvmStatic
    fun logDebug(msg: String?) {
        val debug = ScanCodeConfig.debug
        val debugTag = ScanCodeConfig.debugTag
        if (debug == true) {
            (msg ?: "").let { Log.d(debugTag, it) }
        }
    }

    /**
     * 流程跟踪点，当前不输出
     */
    @JvmStatic
    fun logTrace() {
    }

}
