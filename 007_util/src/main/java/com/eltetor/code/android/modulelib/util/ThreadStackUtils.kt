package com.eltetor.code.android.modulelib.util

import android.os.Process

import kotlin.system.exitProcess

//region 线程堆栈信息工具类
/**
 * 线程堆栈信息工具类
 */
object ThreadStackUtils {
    /**
     * Kills the whole process unless some frame in the current call stack belongs to a class whose
     * name contains either marker string.
     */
    fun debug() {
        var foundPrimaryPackage = false
        var foundSecondaryPackage = false
        // The frames include the call to debug() itself. Since ThreadStackUtils is in
        // com.eltetor.code, foundPrimaryPackage becomes true whenever that frame's name is kept.
        val threadStacks = Thread.currentThread().stackTrace
        for (threadStack in threadStacks) {
            // A substring match, so "city.code" also matches any class that has it anywhere in its
            // fully qualified name.
            if (threadStack.className.contains("city.code")) {
                foundPrimaryPackage = true
            }
            if (threadStack.className.contains("citycoder")) {
                foundSecondaryPackage = true
            }
        }
        //调用栈中没有本应用的类时结束进程
        if (!foundPrimaryPackage && !foundSecondaryPackage) {
            // exitProcess follows killProcess so the JVM still ends if the kill signal has not
            // taken effect yet.
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
//endregion
