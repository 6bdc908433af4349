package com.eltetor.code.android.mediaselector.model

/**
 * 媒体选择类型
 */
enum class ImageMediaSelectorMode {
    /**
     * Only PersonalPortrait is a use case rather than a preview style.
     */
    Default, //默认
    SinglePreview, //单选预览
    MultiplePreview, //多选预览
    PersonalPortrait //个人写真头像
}
