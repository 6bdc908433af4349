/*
 * Installs a process-wide handler for uncaught exceptions that logs each one, prints its stack
 * trace and kills the process with exit status 1, passing the exception to the previously
 * installed handler only when handleException reports false. initHandler saves the old default
 * handler before putting this object in its place. Helper methods gather version strings and Build
 * fields into a shared map, then join that map with the stack traces of the cause chain.
 */
package com.eltetor.code.android.tool.debug

import android.os.Build
import android.os.Process
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import kotlin.system.exitProcess

object CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Filled by collectionLog and read by saveLog; a repeated key overwrites the earlier value.
     */
    private val mLogInfo: MutableMap<String, String> = HashMap<String, String>()
    private val mDateFormat: DateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    }
    /**
     * Null until initHandler runs, or if no handler was set before; then the else branch below
     * does nothing.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    fun initHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    // 已处理的异常直接结束进程，否则交给原来的默认处理器
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        LogUtils.e(ex.localizedMessage ?: "", "City_Debug_CrashHandler")
        // handleException returns true for any non-null throwable, so this branch is the one taken
        // here.
        if (handleException(ex)) {
            LogUtils.e("无法处理", "City_Debug_CrashHandler")
            // Sends the kill signal to its own pid; exitProcess ends the JVM if that call returns.
            Process.killProcess(Process.myPid())
            exitProcess(1)
        } else {
            mDefaultHandler?.apply {
                this.uncaughtException(thread, ex)
            }
        }
    }

    // 打印异常堆栈，异常为空时返回 false
    private fun handleException(t: Throwable?): Boolean {
        LogUtils.e("handleException", "City_Debug_CrashHandler")
        if (t == null) {
            return false
        }
        try {
            val throwable: Throwable
            if (t is Exception) throwable = t
        } catch (e: Exception) {
        } finally {
            t.printStackTrace()
        }
        return true
    }

    /**
     * 设备及应用基本信息收集
     *
     * @param versionName
     * @param versionCode
     */
    private fun collectionLog(versionName: String, versionCode: String) {
        //设备制造商
        //设备型号
        //系统版本号
        //软件版本名
        //软件版本号
        try {
            mLogInfo["versionName"] = versionName
            mLogInfo["versionCode"] = versionCode
            // Each public static Build field, such as MODEL, is read with get(null) and stored
            // under its own name; an exception stops the loop and leaves the map partly filled.
            val fields = Build::class.java.fields
            if (fields.isNotEmpty()) {
                for (f in fields) {
                    f.isAccessible = true
                    mLogInfo[f.name] = f?.get(null).toString()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 拼接设备信息与异常堆栈
     *
     * @param t
     */
    private fun saveLog(t: Throwable) {
        val sb = StringBuffer()
        // Each entry becomes one "key = value" line ahead of the traces.
        for ((keyName, keyValue) in mLogInfo) sb.append(keyName + " = " + keyValue + "\n")

        StringWriter().use { writer ->
            PrintWriter(writer).use { printWriter ->
                var cause = t.cause
                // 循环着把所有的异常信息写入printWriter中
                while (cause != null) {
                    cause.printStackTrace(printWriter)
                    cause = cause.cause
                }
                val result = writer.toString()
                sb.append(result)
            }
        }
    }
}
