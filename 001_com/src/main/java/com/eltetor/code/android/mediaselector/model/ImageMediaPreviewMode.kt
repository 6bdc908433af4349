/*
 * Chooses whether a preview only shows images or also allows interaction afterwards.
 */
package com.eltetor.code.android.mediaselector.model

enum class ImageMediaPreviewMode {
    OnlyPreview, //仅查看
    ActionPreview //预览后交互
}
