package com.eltetor.code.android.scancode

/**
 * 扫码页面配置
 */
class ScanPageConfig {

    /**
     * 标题栏高度
     * 默认：60
     */
    var titleBarHeight: Float = 60f

    /**
     * 标题栏返回图标大小
     * 默认：27
     */
    var backIconSize: Float = 27f

    /**
     * 标题文字
     * 默认：""
     */
    var titleText: String = ""

    /**
     * 标题栏文字大小
     * 默认：18
     */
    var titleSize: Float = 18f

    /**
     * 标题栏文字颜色
     * 默认：#FFFFFF
     */
    var titleColor: String = "#FFFFFF"

    /**
     * 右边操作文字
     * 默认：""
     */
    var titleBarAction: String = ""

    /**
     * 右边操作文字大小
     * 默认：16
     */
    var titleBarActionSize: Float = 16f

    /**
     * 右边操作文字颜色
     * 默认：#FFFFFF
     */
    var titleBarActionColor: String = "#FFFFFF"

    /**
     * 扫码激光线
     * 是否显示
     * 默认：true
     */
    var showLaserLine: Boolean = true

    /**
     * 扫码激光线
     * 颜色
     * 默认：#00BC79
     */
    var laserLineColor: String = "#00BC79"

    /**
     * 扫码激光线
     * 高度
     * 默认：9
     */
    var laserLineHeight: Float = 9f

    /**
     * 扫码激光线：绘制动画的时间间隔
     * 默认：16
     */
    var laserLineDrawAnimIntervalTime: Long = 16L

    /**
     * 工具箱样式
     * 默认：0
     */
    var toolBoxViewStyle: Int = 0

    /**
     * 工具箱项目：图标
     * 尺寸
     * 默认：56
     */
    var toolBoxItemIconSize: Float = 56f

    /**
     * 工具箱项目：文字大小
     * 默认：14
     */
    var toolBoxItemTextSize: Float = 14f

    /**
     * 工具箱项目：相册
     * 文字
     * 默认：相册
     */
    var photoAlbumText: String = "相册"

    /**
     * 工具箱项目：相册
     * 文字颜色
     * 默认：#FFFFFF
     */
    var photoAlbumTextColor: String = "#FFFFFF"

    /**
     * 工具箱项目：手电筒
     * 开文字
     * 默认：开启手电筒
     */
    var flashlightOnText: String = "开启手电筒"

    /**
     * 工具箱项目：手电筒
     * 开文字颜色
     * 默认：#FFFFFF
     */
    var flashlightOnTextColor: String = "#FFFFFF"

    /**
     * 工具箱项目：手电筒
     * 关文字
     * 默认：关闭手电筒
     */
    var flashlightOffText: String = "关闭手电筒"

    /**
     * 工具箱项目：手电筒
     * 关文字颜色
     * 默认：#FFFFFF
     */
    var flashlightOffTextColor: String = "#FFFFFF"
}
