/*
 * Mutable Chinese UI texts for permission prompts: one group of settings-dialog texts, then
 * request, explain and settings-message texts for the camera and for storage.
 */
package com.eltetor.code.android.scancode

/**
 * 功能描述: 权限适配的UI文案
 *
 */
class PermissionAdaptStyleConfig {
    var settingsTitle = "权限设置提示"
    var settingsCancelText = "取消"
    var settingsSureText = "进入设置"

    var cameraRequestTitle = "开启相机权限"
    var cameraRequestMessage = "为了支持拍照上传图片，我们将征求你的同意来获取相机权限"
    var cameraRequestSureText = "我知道了"

    var cameraExplainTitle = "App需要获取相机权限才能拍摄照片，否则部分功能无法正常使用"
    var cameraExplainCancelText = "取消"
    var cameraExplainSureText = "授权"

    var cameraSettingsMessage = "相机权限被拒绝，为了不影响您的正常使用，请在权限设置中开启对应权限"

    /**
     * The storage texts mirror the camera group field for field: request, explain, then settings
     * message.
     */
    var storageRequestTitle = "开启存储空间权限"
    var storageRequestMessage = "为了您能下载文件、上传头像或图片、保存图片，我们将征求你的同意来获取存储空间权限"
    var storageRequestSureText = "我知道了"

    var storageExplainTitle = "App需要获取存储权限才能显示图片，否则部分功能无法正常使用"
    var storageExplainCancelText = "取消"
    var storageExplainSureText = "授权"

    var storageSettingsMessage = "存储权限被拒绝，为了不影响您的正常使用，请在权限设置中开启对应权限"
}
