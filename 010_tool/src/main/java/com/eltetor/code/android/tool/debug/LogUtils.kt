/*
 * Sends app logging through the orhanobut Logger library. On first use of the object, the init
 * block installs two adapters: a console adapter using SimpleFormatStrategy and a disk adapter
 * using a pretty strategy. Each level method returns early when sOpen is false, and otherwise logs
 * under the given tag, or untagged when the tag is null or empty.
 */
package com.eltetor.code.android.tool.debug

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

/**
 * LOG工具类
 */
object LogUtils {

    //总开关，日志开启
    internal val sOpen = true
    //日志TAG
    private val sTag = "City_Debug"
    //控制是否将日志写到文件的开关
    private val sWriteLog = false

    init {
        // Clearing first stops these adapters from being added on top of any that were registered
        // before this object was initialised.
        Logger.clearLogAdapters();
        //控制台打印适配器
        val formatStrategy = SimpleFormatStrategy()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Priority and tag are ignored here, so every level reaches logcat whenever sOpen is
            // true.
            override fun isLoggable(priority: Int, tag: String?): Boolean = sOpen
        })
        //日志写文件适配器
        val strategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)  // (Optional) Whether to show thread info or not
            .methodCount(2)         // (Optional) How many method line to show
            .methodOffset(5)        // (Optional) Hides internal method calls up to offset
            .tag(sTag)   // (Optional) Global tag for every log
            .build()
        val diskStrategy = strategy
        // While sWriteLog is false, this adapter writes nothing to disk at any priority.
        Logger.addLogAdapter(object : DiskLogAdapter(diskStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean = sWriteLog
        })
    }

    /**
     * This bypasses the Logger adapters and formatting, calling android.util.Log directly, and a
     * null msg becomes an empty string.
     */
    fun cool(tag: String, msg: String?) {
        if (!sOpen) return
        Log.d(tag, msg ?: "")
    }

    fun v(msg: String?, tag: String? = null) {
        if (!sOpen) return
        // Logger.t applies the tag to the next call only; an untagged call shows City_Debug on the
        // console through SimpleFormatStrategy.
        if (!tag.isNullOrEmpty()) Logger.t(tag).v(msg ?: "")
        else Logger.v(msg ?: "")
    }

    /**
     * Unlike the other levels, d accepts Any?, so non-string values go to Logger's object
     * overload.
     */
    fun d(msg: Any?, tag: String? = null) {
        if (!sOpen) return
        if (!tag.isNullOrEmpty()) Logger.t(tag).d(msg ?: "")
        else Logger.d(msg ?: "")
    }

    fun i(msg: String?, tag: String? = null) {
        if (!sOpen) return
        if (!tag.isNullOrEmpty()) Logger.t(tag).i(msg ?: "")
        else Logger.i(msg ?: "")
    }

    fun w(msg: String?, tag: String? = null) {
        if (!sOpen) return
        if (!tag.isNullOrEmpty()) Logger.t(tag).w(msg ?: "")
        else Logger.w(msg ?: "")
    }

    fun e(msg: String?, tag: String? = null) {
        if (!sOpen) return
        if (!tag.isNullOrEmpty()) Logger.t(tag).e(msg ?: "")
        else Logger.e(msg ?: "")
    }

    /**
     * Here a null argument is passed to Logger unchanged instead of being replaced by an empty
     * string.
     */
    fun json(json: String?, tag: String? = null) {
        if (!sOpen) return
        if (!tag.isNullOrEmpty()) Logger.t(tag).json(json)
        else Logger.json(json)
    }

    fun xml(xml: String?, tag: String? = null) {
        if (!sOpen) return
        if (!tag.isNullOrEmpty()) Logger.t(tag).xml(xml)
        else Logger.xml(xml)
    }
}
