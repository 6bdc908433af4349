package com.eltetor.code.android.scancode

/**
 * 功能描述: 展示扫码结果的界面配置
 *
 */
class ResultPageConfig {
    /**背景颜色*/
    var backgroundColor: String = "#99000000"

    //返回按钮*********************************************************
    /**返回按钮样式*/
    var backViewStyle: Int = 0

    /**返回按钮文字*/
    var backText: String = "取消"

    /**返回按钮文字大小*/
    var backTextSize: Float = 18f

    /**返回按钮文字颜色*/
    var backTextColor: String = "#FFFFFF"

    /**返回按钮图标大小**/
    var backIconSize: Float = 27f

    /**点击返回回调*/
    var backClickListener: (() -> Unit)? = null

    //指示符*********************************************************
    /**指示符动画淡入时长*/
    var indicatorFadeInAnimDuration: Long = 500L

    /**指示符心跳动画时长*/
    var indicatorHeartbeatAnimDuration: Long = 500L

    /**
     * 指示符心跳间隔时长
     */
    var indicatorHeartbeatAnimRepeatIntervalTime: Long = 1000L

    //扫描到多个码提示**********************************************************
    /**扫描到多个码提示文字内容*/
    var multipleCodeText: String = "扫描到多个码，请选择一个打开"

    /**扫描到多个码提示字体大小*/
    var multipleCodeTextSize: Float = 18f

    /**扫描到多个码提示字体颜色*/
    var multipleCodeTextColor: String = "#FFFFFF"

    //没有识别到结果弹框提示**************************************************************
    /**识别图片中的二维码失败标题*/
    var failureDialogTitle: String = "照片中未识别到二维码/条形码"
    /**识别图片中的二维码失败内容*/
    var failureDialogMessage: String = ""
    /**识别图片中的二维码失败"确认"文案*/
    var failureDialogSureText: String = "确认"

}
