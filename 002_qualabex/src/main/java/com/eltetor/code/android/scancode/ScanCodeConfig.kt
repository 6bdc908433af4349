/*
 * Holds process-wide scan settings in one singleton: plain switches such as debug, beep and
 * vibrate, five nested page and style config objects, and callback hooks for title-bar clicks and
 * scan start, success, failure and completion. The settings are mutable properties, so callers
 * assign the fields they want. resetPageConfig restores only the nested config objects.
 * releaseCallback puts the hooks back to no-op defaults and clears the result page's back
 * listener, which lives inside resultPageConfig.
 */
package com.eltetor.code.android.scancode

/**
 * 扫码配置
 */
object ScanCodeConfig {

    /**
     * 是否开启调试
     * 默认：false
     */
    var debug: Boolean = false

    /**
     * 调试日志Tag
     * 默认：Cc_ScanCode
     */
    var debugTag: String = "Cc_ScanCode"

    /**
     * 是否开启Toast提示
     * 默认：false
     */
    var toast: Boolean = false

    /**
     * 是否开启哔哔声
     * 默认：true
     */
    var beep: Boolean = true

    /**
     * 是否开启震动
     * 默认：true
     */
    var vibrate: Boolean = true

    /**
     * 支持的条码格式
     * 默认：1
     */
    var supportCodeType: Int = 1

    /**
     * 没有相机权限时，是否关闭扫码界面
     * 默认：true
     */
    var finishScanCodeIfNoCameraPermission: Boolean = true

    /**
     * 扫码页面配置
     */
    var scanPageConfig: ScanPageConfig = ScanPageConfig()

    /**
     * 扫码结果页面配置
     */
    var resultPageConfig: ResultPageConfig = ResultPageConfig()

    /**
     * 相册图片识别插件
     */
    var albumPluginConfig: AlbumPluginConfig = AlbumPluginConfig()

    /**
     * 页面弹窗样式配置
     */
    var dialogStyleConfig: DialogStyleConfig = DialogStyleConfig()

    /**
     * 未获得权限页面适配样式配置
     */
    var permissionAdaptStyleConfig: PermissionAdaptStyleConfig = PermissionAdaptStyleConfig()

    /**
     * 自定义：标题栏返回图标点击事件
     */
    var onTitleBarBackCallback: (() -> Unit)? = null

    /**
     * 自定义：标题栏操作文字点击事件
     */
    var onTitleBarActionCallback: (() -> Unit)? = null

    /**
     * 自定义：扫码结果解析成功监听事件
     * 参数：解析出的文本、解析出来的数据
     * 默认返回：false
     */
    var onScanResultSuccessCallback: (String, ByteArray) -> Boolean = { _, _ -> false }

    /**
     * 自定义：扫码结果解析失败监听事件
     */
    var onScanResultFailureCallback: (Int, String) -> Unit = { _, _ -> }

    /**
     * 自定义：开始扫码监听事件
     */
    var onStartScanCodeCallback: () -> Unit = {}

    /**
     * 自定义：扫码完成后监听事件
     */
    var onCompleteScanCodeCallback: () -> Unit = {}

    /**
     * 重置配置
     */
    fun resetPageConfig() {
        // Each nested config is swapped for a fresh default instance rather than edited in place,
        // so any code still holding an earlier object keeps its old values. The flags and
        // callbacks stay as they are. If releaseCallback runs after this, it clears the back
        // listener on the new ResultPageConfig.
        scanPageConfig = ScanPageConfig()
        resultPageConfig = ResultPageConfig()
        albumPluginConfig = AlbumPluginConfig()
        dialogStyleConfig = DialogStyleConfig()
        permissionAdaptStyleConfig = PermissionAdaptStyleConfig()
    }

    /**
     * 释放回调
     */
    fun releaseCallback() {
        // 标题栏返回图标点击事件
        onTitleBarBackCallback = null
        // 标题栏操作文字点击事件
        onTitleBarActionCallback = null
        // 扫码结果解析成功监听事件
        onScanResultSuccessCallback = { _, _ -> false }
        // 扫码结果解析失败监听事件
        onScanResultFailureCallback = { _, _ -> }
        // 开始扫码监听事件
        onStartScanCodeCallback = {}
        // 扫码完成后监听事件
        onCompleteScanCodeCallback = {}
        // 扫码结果页面返回事件
        resultPageConfig.backClickListener = null
    }
}
