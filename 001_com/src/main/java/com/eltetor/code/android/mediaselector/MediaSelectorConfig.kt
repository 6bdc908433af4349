/*
 * Holds the media module's page style and starts each capture, pick, preview and portrait flow.
 * The style lives in the private _themeData field and is mirrored as JSON under key
 * "MediaPageStyle" in the "Cc_Module_Theme_SP" store. themeFromMode and themeFromJson build a
 * style and pass it to updateThemeData, which sets memory and cache together, and getThemeData
 * reads memory first, then the cache, then a default. Most entry points build a
 * PermissionAdaptStyle from that style's permission texts and ask PermissionAdaptUtils for camera
 * or storage permission, handing over an action object as granted; startPersonalImage instead
 * picks between two portrait actions from the style.
 */
package com.eltetor.code.android.mediaselector

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import dalnelio.capture.CameraImageSaver
import dalnelio.capture.ImageCaptureLauncher
import dalnelio.capture.PickImageLaunchAction
import dalnelio.capture.PickVideoLaunchAction
import dalnelio.capture.PreviewImageLaunchAction
import dalnelio.capture.PreviewVideoLaunchAction
import dalnelio.capture.SelectImageLaunchAction
import dalnelio.capture.SelectVideoLaunchAction
import dalnelio.capture.VideoCaptureIntentLauncher
import dalnelio.capture.VideoCaptureLauncher

import com.eltetor.code.android.mediaselector.model.ImagePreviewConfigBean
import com.eltetor.code.android.mediaselector.model.ImagePreviewResultBean
import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewConfigBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorResultBean
import com.eltetor.code.android.modulelib.util.PermissionAdaptUtils
import com.eltetor.code.android.modulelib.util.ThreadStackUtils
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.resource.ColorUtils
import com.eltetor.code.android.tool.storage.JsonUtils
import com.eltetor.code.android.tool.storage.SpUtils

/**
 * 媒体选择配置与入口
 */
object MediaSelectorConfig {

    /**
     * 页面所有的样式数据属性
     * 未设置时 getThemeData 会从本地缓存中读取
     * 可以调用 themeFromMode 函数或者 themeFromJson 函数来设置
     */
    private var _themeData: MediaPageStyle? = null
    /**
     * Sets _themeData first and then writes the same style as JSON to the cache, so later
     * getThemeData calls in this process use the memory copy and a later process can rebuild it
     * from the cache.
     */
    private fun updateThemeData(context: Context, themeData: MediaPageStyle) {
        _themeData = themeData
        SpUtils.getInstance(context, "Cc_Module_Theme_SP").apply {
            try {
                val jsonString: String? = getString("MediaPageStyle", "")
                val isEmptyString: Boolean = jsonString.isNullOrEmpty()
                // 本地缓存为空时写入给定样式
                if (isEmptyString) {
                    // The first save stores the themeData passed in, the same as the memory copy.
                    put(
                        "MediaPageStyle",
                        JsonUtils.toJson(themeData),
                        true
                    )
                } else {
                    // When a style is already cached it is replaced by the new JSON, so the cache
                    // holds the most recent style passed in, not the first one.
                    put(
                        "MediaPageStyle",
                        JsonUtils.toJson(themeData),
                        true
                    )
                }
            } catch (e: Exception) {
                // A failure while reading or serializing is only logged; _themeData was already
                // set above, so this process still uses the new style while the cache keeps
                // whatever it held before.
                e.debugString()
            }
        }
    }

    /**
     * 优先使用内存中的样式, 否则从本地缓存读取, 读取失败时使用默认样式
     */
    fun getThemeData(context: Context): MediaPageStyle {
        // Resolves in three steps: a non-null _themeData wins; otherwise the cached string is
        // used, and a null or empty string gives a fresh MediaPageStyle(); a string that fails to
        // parse is logged and also gives MediaPageStyle(). The parsed or default value is returned
        // without being stored in _themeData, so until a theme is set each call reads the cache
        // again.
        return _themeData ?: (SpUtils.getInstance(context, "Cc_Module_Theme_SP")
            .getString("MediaPageStyle", "")
            .let { if (it.isNullOrEmpty()) MediaPageStyle() else try { JsonUtils.fromJson(it, MediaPageStyle::class.java) } catch (e: Exception) { e.debugString(); MediaPageStyle() } })
    }
    /**
     * Starts from a default MediaPageStyle(); with darkMode true (the default) that style is
     * returned unchanged but still saved through updateThemeData, replacing any earlier memory and
     * cached theme.
     */
    fun themeFromMode(context: Context, darkMode: Boolean = true): MediaPageStyle {
        val themeData = MediaPageStyle()
        // For the light case every listed color field is passed through ColorUtils.reverseHexColor
        // and written back in place; each line goes through ?.let, so a null sub-style is skipped
        // rather than causing a crash.
        if (!darkMode) {
            // 黑夜模式转亮色模式
            themeData.commonPageStyle?.let { it.pagePrimaryColor = ColorUtils.reverseHexColor(it.pagePrimaryColor) }
            // The common page style takes the largest share of fields, covering page, arrow, item,
            // text, button, checked and placeholder colors.
            themeData.commonPageStyle?.let { it.pageSecondaryColor = ColorUtils.reverseHexColor(it.pageSecondaryColor) }
            themeData.commonPageStyle?.let { it.leftArrowTintColor = ColorUtils.reverseHexColor(it.leftArrowTintColor) }
            themeData.commonPageStyle?.let { it.rightArrowTintColor = ColorUtils.reverseHexColor(it.rightArrowTintColor) }
            themeData.commonPageStyle?.let { it.itemPrimaryColor = ColorUtils.reverseHexColor(it.itemPrimaryColor) }
            themeData.commonPageStyle?.let { it.textPrimaryColor = ColorUtils.reverseHexColor(it.textPrimaryColor) }
            themeData.commonPageStyle?.let { it.textSecondaryColor = ColorUtils.reverseHexColor(it.textSecondaryColor) }
            themeData.commonPageStyle?.let { it.textTertiaryColor = ColorUtils.reverseHexColor(it.textTertiaryColor) }
            themeData.commonPageStyle?.let { it.buttonPrimaryColor = ColorUtils.reverseHexColor(it.buttonPrimaryColor) }
            themeData.commonPageStyle?.let { it.buttonSecondaryColor = ColorUtils.reverseHexColor(it.buttonSecondaryColor) }
            themeData.commonPageStyle?.let { it.checkedPrimaryColor = ColorUtils.reverseHexColor(it.checkedPrimaryColor) }
            themeData.commonPageStyle?.let { it.checkedSecondaryColor = ColorUtils.reverseHexColor(it.checkedSecondaryColor) }
            themeData.commonPageStyle?.let { it.placeholderColor = ColorUtils.reverseHexColor(it.placeholderColor) }
            // Loading tint, preview background, preview list mask and crop border colors of the
            // selector, preview and crop page styles get the same treatment as the common colors.
            themeData.imageSelectorPageStyle?.let { it.loadingTintColor = ColorUtils.reverseHexColor(it.loadingTintColor) }
            themeData.imagePreviewPageStyle?.let { it.previewBackgroundColor = ColorUtils.reverseHexColor(it.previewBackgroundColor) }
            themeData.imagePreviewPageStyle?.let { it.previewListMaskColor = ColorUtils.reverseHexColor(it.previewListMaskColor) }
            themeData.imageCropPageStyle?.let { it.borderSideColor = ColorUtils.reverseHexColor(it.borderSideColor) }
            themeData.imageCropPageStyle?.let { it.borderStrokeColor = ColorUtils.reverseHexColor(it.borderStrokeColor) }
            themeData.imageCropPageStyle?.let { it.borderSolidMaskColor = ColorUtils.reverseHexColor(it.borderSolidMaskColor) }
            themeData.videoSelectorPageStyle?.let { it.loadingTintColor = ColorUtils.reverseHexColor(it.loadingTintColor) }
            themeData.videoPreviewPageStyle?.let { it.previewBackgroundColor = ColorUtils.reverseHexColor(it.previewBackgroundColor) }
            themeData.videoPreviewPageStyle?.let { it.previewListMaskColor = ColorUtils.reverseHexColor(it.previewListMaskColor) }
            // Alert dialog and list dialog colors are converted as well, so dialogs match the page
            // colors chosen above.
            themeData.dialogStyle?.let { it.alertDlgBackgroundColor = ColorUtils.reverseHexColor(it.alertDlgBackgroundColor) }
            themeData.dialogStyle?.let { it.alertDlgDividerColor = ColorUtils.reverseHexColor(it.alertDlgDividerColor) }
            themeData.dialogStyle?.let { it.alertDlgTitleColor = ColorUtils.reverseHexColor(it.alertDlgTitleColor) }
            themeData.dialogStyle?.let { it.alertDlgMessageColor = ColorUtils.reverseHexColor(it.alertDlgMessageColor) }
            themeData.dialogStyle?.let { it.alertDlgSureTextColor = ColorUtils.reverseHexColor(it.alertDlgSureTextColor) }
            themeData.dialogStyle?.let { it.listDlgBackgroundColor = ColorUtils.reverseHexColor(it.listDlgBackgroundColor) }
            themeData.dialogStyle?.let { it.listDlgDividerColor = ColorUtils.reverseHexColor(it.listDlgDividerColor) }
            themeData.dialogStyle?.let { it.listDlgItemTitleColor = ColorUtils.reverseHexColor(it.listDlgItemTitleColor) }
        }
        // Persisting happens after all conversions, so memory and cache receive the finished light
        // or dark style.
        updateThemeData(context, themeData)
        return themeData
    }
    /**
     * Parses caller JSON into a MediaPageStyle, saves it and returns it; on a parse failure the
     * default style is saved and returned instead of the earlier theme.
     */
    fun themeFromJson(context: Context, json: String, failureCallback: (error: String) -> Unit = {}): MediaPageStyle {
        // The try expression yields either the parsed style or, from the catch branch,
        // MediaPageStyle(), so themeData is never null past this point.
        val themeData = try {
            JsonUtils.fromJson(json, MediaPageStyle::class.java)
        } catch (e: Exception) {
            e.debugString()
            // The exception message goes to failureCallback when present, else the fixed text
            // "json format error"; the callback runs before the default style is saved.
            val error = e.message ?: "json format error"
            failureCallback.invoke(error)
            MediaPageStyle()
        }
        // Both the success and the failure path reach this save, so a bad JSON string still
        // replaces the current theme with the default one.
        updateThemeData(context, themeData)
        return themeData
    }

    /**
     * 相机照片
     * 如果成功获取照片就会返回图片的Uri
     * saveToAppCacheDir 是否保存至APP缓存文件夹中
     * saveFileDirectory 自定义保存目录的子文件夹名称
     * callback 回调
     */
    fun startCaptureImage(activity: FragmentActivity, saveToAppCacheDir: Boolean = true, saveFileDirectory: String = "CameraImage",
                          callback: (Uri?) -> Unit) {
        ThreadStackUtils.debug()
        // Camera permission texts come from the current style's permissionAdaptStyle; with a null
        // permissionAdaptStyle every argument is null. The arguments are positional: dialog
        // position, three request texts, three explain texts, then settings title, message, cancel
        // and sure text. ImageCaptureLauncher is built with the caller's directory options and
        // callback and handed over as granted.
        PermissionAdaptUtils.requestCameraPermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.cameraRequestTitle, getThemeData(activity).permissionAdaptStyle?.cameraRequestMessage, getThemeData(activity).permissionAdaptStyle?.cameraRequestSureText, getThemeData(activity).permissionAdaptStyle?.cameraExplainTitle, getThemeData(activity).permissionAdaptStyle?.cameraExplainCancelText, getThemeData(activity).permissionAdaptStyle?.cameraExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.cameraSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = ImageCaptureLauncher(activity, saveToAppCacheDir, saveFileDirectory, callback))
    }

    /**
     * 保存图片至相册
     * 保存失败返回false
     * 保存成功返回true
     * imageUri 已存在的图片的uri地址, scheme为content类型
     */
    fun saveImageToGallery(activity: FragmentActivity, imageUri: Uri? = null, imageFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, callback: (Boolean) -> Unit) {
        ThreadStackUtils.debug()
        // Uses the storage variant of the permission texts in the same positional order as the
        // camera calls; settingsTitle, settingsCancelText and settingsSureText are shared between
        // the two variants, only the settings message differs.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = if (imageUri == null) {
            callback.invoke(false)
            return
        } else if (imageUri.scheme != "content") {
            callback.invoke(false)
            return
        } else {
            CameraImageSaver(activity, imageUri, imageFormat, callback)
        })
    }

    /**
     * 相机视频
     * 如果成功获取视频就会返回视频的Uri
     * saveToAppCacheDir 是否保存至APP缓存文件夹中
     * saveFileDirectory 自定义保存目录的子文件夹名称
     * callback 回调
     */
    fun startCaptureVideo(activity: FragmentActivity, saveToAppCacheDir: Boolean = true, saveFileDirectory: String = "CameraVideo",
                          callback: (Uri?) -> Unit) {
        ThreadStackUtils.debug()
        // Same camera permission setup as image capture, with VideoCaptureLauncher as granted and
        // "CameraVideo" as the default subfolder name.
        PermissionAdaptUtils.requestCameraPermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.cameraRequestTitle, getThemeData(activity).permissionAdaptStyle?.cameraRequestMessage, getThemeData(activity).permissionAdaptStyle?.cameraRequestSureText, getThemeData(activity).permissionAdaptStyle?.cameraExplainTitle, getThemeData(activity).permissionAdaptStyle?.cameraExplainCancelText, getThemeData(activity).permissionAdaptStyle?.cameraExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.cameraSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = VideoCaptureLauncher(activity, saveToAppCacheDir, saveFileDirectory, callback))
    }

    /**
     * 相机视频（保存至相册）
     * callback 回调, 返回拍摄结果的Intent
     */
    fun startCaptureVideoAndSaveToGallery(activity: FragmentActivity, callback: (Intent?) -> Unit) {
        ThreadStackUtils.debug()
        // Takes no directory options; the camera permission texts are the same as for the other
        // capture calls, and VideoCaptureIntentLauncher receives only the activity and a callback
        // that takes the result Intent.
        PermissionAdaptUtils.requestCameraPermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.cameraRequestTitle, getThemeData(activity).permissionAdaptStyle?.cameraRequestMessage, getThemeData(activity).permissionAdaptStyle?.cameraRequestSureText, getThemeData(activity).permissionAdaptStyle?.cameraExplainTitle, getThemeData(activity).permissionAdaptStyle?.cameraExplainCancelText, getThemeData(activity).permissionAdaptStyle?.cameraExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.cameraSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = VideoCaptureIntentLauncher(activity, callback))
    }

    /**
     * 调试用, 目前不做任何处理
     */
    private fun debug(activity: Context) {
    }

    /**
     * 图片选择
     */
    fun startImageMediaSelector(activity: FragmentActivity, config: ImageSelectorConfigBean, callback: (result: ImageSelectorResultBean?) -> Unit) {
        debug(activity)
        ThreadStackUtils.debug()
        // Storage permission is requested with the storage texts; the selector config and callback
        // are passed unchanged into SelectImageLaunchAction, which is handed over as granted.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = SelectImageLaunchAction(activity, config, callback))
    }

    /**
     * 图片预览
     */
    fun startImageMediaPreview(activity: FragmentActivity, config: ImagePreviewConfigBean, callback: (result: ImagePreviewResultBean?) -> Unit) {
        ThreadStackUtils.debug()
        // Same storage permission setup as image selection, with PreviewImageLaunchAction carrying
        // the preview config and callback.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = PreviewImageLaunchAction(activity, config, callback))
    }

    /**
     * 视频选择
     */
    fun startVideoMediaSelector(activity: FragmentActivity, config: VideoSelectorConfigBean, callback: (result: VideoSelectorResultBean?) -> Unit) {
        ThreadStackUtils.debug()
        // Same storage permission setup, with SelectVideoLaunchAction carrying the video selector
        // config and callback.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = SelectVideoLaunchAction(activity, config, callback))
    }

    /**
     * 视频预览
     */
    fun startVideoMediaPreview(activity: FragmentActivity, config: VideoPreviewConfigBean, callback: (result: VideoPreviewResultBean?) -> Unit) {
        ThreadStackUtils.debug()
        // Same storage permission setup, with PreviewVideoLaunchAction carrying the video preview
        // config and callback.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = PreviewVideoLaunchAction(activity, config, callback))
    }

    /**
     * 个人用户头像
     */
    fun startPersonalImage(activity: FragmentActivity, callback: (path: String?) -> Unit = {}) {
        // Unlike the other entry points, no permission is requested here; the portrait style
        // decides which action runs.
        ThreadStackUtils.debug()
        // Both actions are built up front with the same callback, but only the one chosen below is
        // invoked.
        val personalPortraitSheetAction = PersonalPortraitSheetAction(activity, callback)
        val personalPortraitSelectorAction = PersonalPortraitSelectorAction(activity, callback)
        // The ?. chain turns a missing personalPortraitPageStyle into null. Values 0 and 2 run the
        // sheet action; 1, null and any other value run the selector action. For example, a style
        // with no portrait section gives null, which falls to else and opens the selector.
        when (getThemeData(activity).personalPortraitPageStyle?.parseCameraStyle()) {
            0 -> {
                personalPortraitSheetAction()
            }
            1 -> {
                personalPortraitSelectorAction()
            }
            2 -> {
                personalPortraitSheetAction()
            }
            else -> {
                personalPortraitSelectorAction()
            }
        }
    }

    /**
     * 图片选择
     */
    fun startImageMediaSelectorByOfficial(activity: FragmentActivity, callback: (uri: Uri?) -> Unit = {}) {
        ThreadStackUtils.debug()
        // Same storage permission setup as the other selector calls; PickImageLaunchAction gets
        // only the activity and a Uri callback, with no config bean, and the default callback
        // ignores the result.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = PickImageLaunchAction(activity, callback))
    }

    /**
     * 视频选择
     */
    fun startVideoMediaSelectorByOfficial(activity: FragmentActivity, callback: (uri: Uri?) -> Unit = {}) {
        ThreadStackUtils.debug()
        // Mirrors the image pick above for video: storage permission with the same texts, and
        // PickVideoLaunchAction as granted with the caller's Uri callback.
        PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(getThemeData(activity).permissionAdaptStyle?.dialogPosition, getThemeData(activity).permissionAdaptStyle?.storageRequestTitle, getThemeData(activity).permissionAdaptStyle?.storageRequestMessage, getThemeData(activity).permissionAdaptStyle?.storageRequestSureText, getThemeData(activity).permissionAdaptStyle?.storageExplainTitle, getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText, getThemeData(activity).permissionAdaptStyle?.storageExplainSureText, getThemeData(activity).permissionAdaptStyle?.settingsTitle, getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage, getThemeData(activity).permissionAdaptStyle?.settingsCancelText, getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted = PickVideoLaunchAction(activity, callback))
    }
}
