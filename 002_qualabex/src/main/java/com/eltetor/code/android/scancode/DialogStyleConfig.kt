/*
 * Mutable alert-dialog style: hex color strings plus an integer position that defaults to 2.
 */
package com.eltetor.code.android.scancode

/**
 * 功能描述: 弹框配置
 *
 */
class DialogStyleConfig {
    var alertDlgBackgroundColor: String = "#FF2A2A2E"
    /**
     * An eight-digit hex value whose low alpha byte, 0x10, gives a faint white.
     */
    var alertDlgDividerColor: String = "#10FFFFFF"
    var alertDlgTitleColor: String = "#FFFFFF"
    var alertDlgMessageColor: String = "#80FFFFFF"
    var alertDlgSureTextColor: String = "#FF4700"
    var alertDlgPosition: Int = 2
}
