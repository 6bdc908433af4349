/*
 * Carries one network snapshot: SSID, signal, link speed, addresses and ping result.
 */
package com.eltetor.code.android.wifiroaming.model

data class WifiRoamingData(
    var ssid: String,
    var rssi: String,
    var linkSpeed: String,
    var linkSpeedUnits: String,
    var phoneIp: String,
    var gatewayIp: String,
    var pingTime: Long,
    var pingSuccess: Boolean
)
