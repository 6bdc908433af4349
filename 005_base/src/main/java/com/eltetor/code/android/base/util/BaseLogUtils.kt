package com.eltetor.code.android.base.util

import android.util.Log
import com.eltetor.code.android.base.BaseApplication
import java.util.Properties

/**
 * base相关的[Log]收集类
 */
object BaseLogUtils {

    /**
     * 默认的Log tag，从assets中的配置文件读取
     */
    private val sTag: String by lazy {
        val cc_log = "internal/cc_log.properties"
        val props = Properties().apply {

            // If the application, assets or file is missing, nothing is loaded and the default tag
            // below applies.
            BaseApplication.app()?.assets?.open(cc_log)?.use { ais ->
                load(ais)
            }
        }
        // Falls back to "City_Lib" when the key is absent.
        props.getProperty("tag_base_module", "City_Lib")
    }

    /**
     * Logging is off and nothing here turns it on, so every call returns early.
     */
    private var sEnable: Boolean = false

    /**
     * 打印基础级别的Log
     *
     * @param msg 打印的消息
     * @param tag 该消息所处的文件、类名
     */
    fun d(msg: String? = "", tag: String = sTag) {
        if (!sEnable) return

        // A null message is logged as an empty string.
        Log.d(tag, msg ?: "")
    }

    /**
     * 打印关键级别的Log
     *
     * @param msg 打印的消息
     * @param tag 该消息所处的文件、类名
     */
    fun w(msg: String? = "", tag: String = sTag) {
        if (!sEnable) return

        Log.w(tag, msg ?: "")
    }

    /**
     * 打印错误级别的Log
     *
     * @param msg 打印的消息
     * @param tag 该消息所处的文件、类名
     */
    fun e(msg: String? = "", tag: String = sTag) {
        if (!sEnable) return

        Log.e(tag, msg ?: "")
    }
}
