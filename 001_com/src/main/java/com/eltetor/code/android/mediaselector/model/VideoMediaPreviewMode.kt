package com.eltetor.code.android.mediaselector.model

/**
 * 视频预览模式
 *
 */
enum class VideoMediaPreviewMode {
    /**
     * The config and result beans default to this mode when none is given.
     */
    OnlyPreview, //仅预览模式
    ActionPreview //预览操作模式
}
