/*
 * Holds process-wide mutable settings in one singleton: ping prefix, task timeout, permission page
 * config, and success and failure handlers. The reset methods restore the page config and handlers
 * to fresh defaults.
 */
package com.eltetor.code.android.wifiroaming

import lanrazo.roaming.Roaming
import com.eltetor.code.android.modulelib.util.ThreadStackUtils
import com.eltetor.code.android.wifiroaming.model.WifiRoamingData

object WifiRoamingConfig {
    var needsWifiDetail: Boolean = false

    var pingCmdPrefix: String = "ping -c 1 -w 1"

    var taskTimeout: Long = 1200L
    //自定义的网络权限请求页配置
    var permissionPageConfig = Roaming()

    //网络数据更新回调
    var onSuccessCallback: (WifiRoamingData) -> Unit = {}
        set(value) {
            field = value
            // Calls the debug helper every time a success handler is assigned, including on
            // release.
            ThreadStackUtils.debug()
        }

    //网络监控失败回调
    var onFailureCallback: (Int, String) -> Unit = { _, _ -> }

    fun resetPageConfig() {
        permissionPageConfig = Roaming()
    }

    fun releaseCallback() {
        onSuccessCallback = {}
        onFailureCallback = { _, _ -> }
    }
}
