package com.eltetor.code.android.mediaselector

import com.eltetor.code.android.modulelib.util.ModuleLogUtils
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.storage.JsonUtils

/**
 * 媒体样式
 * @property commonPageStyle CommonPageStyle?
 * @property albumPageStyle AlbumPageStyle?
 * @property imageSelectorPageStyle ImageSelectorPageStyle?
 * @property imagePreviewPageStyle ImagePreviewPageStyle?
 * @property videoSelectorPageStyle VideoSelectorPageStyle?
 * @property videoPreviewPageStyle VideoPreviewPageStyle?
 * @property imageCropPageStyle ImageCropPageStyle?
 * @property personalPortraitPageStyle PersonalPortraitPageStyle?
 * @property dialogStyle DialogStyle?
 * @property permissionAdaptStyle PermissionAdaptStyle?
 */
data class MediaPageStyle(
    var commonPageStyle: CommonPageStyle? = CommonPageStyle(),
    var albumPageStyle: AlbumPageStyle? = AlbumPageStyle(),
    var imageSelectorPageStyle: ImageSelectorPageStyle? = ImageSelectorPageStyle(),
    var imagePreviewPageStyle: ImagePreviewPageStyle? = ImagePreviewPageStyle(),
    var videoSelectorPageStyle: VideoSelectorPageStyle? = VideoSelectorPageStyle(),
    var videoPreviewPageStyle: VideoPreviewPageStyle? = VideoPreviewPageStyle(),
    var imageCropPageStyle: ImageCropPageStyle? = ImageCropPageStyle(),
    var personalPortraitPageStyle: PersonalPortraitPageStyle? = PersonalPortraitPageStyle(),
    var dialogStyle: DialogStyle? = DialogStyle(),
    val permissionAdaptStyle: PermissionAdaptStyle? = PermissionAdaptStyle()
) {

    /**
     * Writes the whole style tree to the module log as JSON so the effective theme can be
     * inspected.
     */
    fun printJson() {
        // Serialization failures are caught here, so a debug dump never throws into the caller.
        try {
            ModuleLogUtils.d(JsonUtils.toJson(this))
        } catch (e: Exception) {
            e.debugString()
        }
    }
}
