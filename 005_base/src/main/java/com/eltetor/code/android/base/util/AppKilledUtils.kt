/*
 * Keeps one process-wide code that isAppKilled reads as killed while it is -1.
 */
package com.eltetor.code.android.base.util

/**
 * App退出工具类
 */
object AppKilledUtils {

    /**
     * Starts at -1, so a new process counts as killed until setNormalAppKillCode.
     */
    private var sAppKillCode: Int = -1

    /**
     * 设置App正常退出的code状态
     */
    fun setNormalAppKillCode() {
        sAppKillCode = 0
    }

    /**
     * 设置App非正常退出的code状态
     */
    fun resetAppKillCode() {
        sAppKillCode = -1
    }

    /**
     * 判断当前的App是否被杀掉（非正常退出状态）
     */
    fun isAppKilled(): Boolean {
        return sAppKillCode == -1
    }
}
