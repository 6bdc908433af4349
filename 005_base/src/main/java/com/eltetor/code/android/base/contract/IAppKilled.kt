/*
 * Marks a type whose default setKillCode records a normal state in AppKilledUtils.
 */
package com.eltetor.code.android.base.contract

import com.eltetor.code.android.base.util.AppKilledUtils

/**
 * App被杀死状态的接口标记
 */
interface IAppKilled {

    /**
     * 执行当前方法，将App的kill code设为正常状态
     */
    fun setKillCode() {
        AppKilledUtils.setNormalAppKillCode()
    }
}
