package com.eltetor.code.android.mediaselector.model

/**
 * 视频选择模式
 *
 */
enum class VideoMediaSelectorMode {
    /**
     * Callers that pass no mode get this one.
     */
    Default,         //默认模式，单独进入预览界面
    SinglePreview,   //在预览界面预览视频
    MultiplePreview, //在预览界面选择视频
}
