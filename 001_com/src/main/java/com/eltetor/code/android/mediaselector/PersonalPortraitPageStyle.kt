/*
 * Holds the texts, icon path and tint colour for the portrait capture options, and keeps the
 * camera style within -1 to 2 for callers.
 */
package com.eltetor.code.android.mediaselector

/**
 * @description:多媒体选择器个人肖像定制页面属性
 */
data class PersonalPortraitPageStyle(
    //拍照风格:-1,0,1,2
    var cameraStyle: Int? = -1,
    //拍照按钮文字
    var cameraItemTitle: String? = "拍摄照片",
    // 拍照按钮icon的路径。
    var cameraItemIconPath: String? = "",
    // 拍照按钮icon的tintColor
    var cameraItemIconTintColor: String? = "#8A8A8A",
    //拍摄列表中的相册选择按钮文字
    var listDlgAlbumItemTitle: String? = "从相册选一张",
    //拍摄列表中的拍照按钮文字
    var listDlgCameraItemTitle: String? = "拍一张照片",
    //拍摄列表中的取消按钮文字
    var listDlgCancelItemTitle: String? = "取消",
){
    /**
     * @return 返回standard的拍摄风格
     */
    fun parseCameraStyle(): Int {
        // A null style falls back to -1.
        val intValue: Int = cameraStyle ?: -1
        // Out-of-range values also become -1, so 5 returns -1 while 2 returns 2.
        return if (intValue >= -1 && intValue <= 2) intValue else -1
    }
    fun isInnerCameraStyle(): Boolean {
        // Uses the checked style, so null or out-of-range values give false.
        val intValue: Int = parseCameraStyle()
        return intValue == 1 || intValue == 2
    }
}
