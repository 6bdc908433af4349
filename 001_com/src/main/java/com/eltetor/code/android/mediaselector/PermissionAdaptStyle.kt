/*
 * Holds the texts shown in permission prompts as mutable, nullable properties with Chinese
 * defaults. Callers can override only the fields they need, by named arguments or later
 * assignment, and keep the defaults for the rest.
 */
package com.eltetor.code.android.mediaselector

/**
 * As a data class, equals, hashCode and copy cover every property, so copy(cameraRequestTitle =
 * "...") yields a variant that keeps all other values. Any field, dialogPosition included, may
 * also be set to null.
 */
data class PermissionAdaptStyle(
    var dialogPosition: Int? = 2,
    //      设置 App 到应用程序详细系统设置页面
    var settingsTitle: String? = "权限设置提示",
    var settingsCancelText: String? = "取消",
    var settingsSureText: String? = "进入设置",
    //      相机权限
    var cameraRequestTitle: String? = "开启相机权限",
    var cameraRequestMessage: String? = "为了支持拍照上传图片，我们将征求你的同意来获取相机权限",
    var cameraRequestSureText: String? = "我知道了",
    var cameraExplainTitle: String? = "App需要获取相机权限才能拍摄照片，否则部分功能无法正常使用",
    var cameraExplainCancelText: String? = "取消",
    var cameraExplainSureText: String? = "授权",
    var cameraSettingsMessage: String? = "相机权限被拒绝，为了不影响您的正常使用，请在权限设置中开启对应权限",
    //      存储权限
    var storageRequestTitle: String? = "开启存储空间权限",
    var storageRequestMessage: String? = "为了您能下载文件、上传头像或图片、保存图片，我们将征求你的同意来获取存储空间权限",
    var storageRequestSureText: String? = "我知道了",
    var storageExplainTitle: String? = "App需要获取存储权限才能显示图片，否则部分功能无法正常使用",
    var storageExplainCancelText: String? = "取消",
    var storageExplainSureText: String? = "授权",
    var storageSettingsMessage: String? = "存储权限被拒绝，为了不影响您的正常使用，请在权限设置中开启对应权限"
)
