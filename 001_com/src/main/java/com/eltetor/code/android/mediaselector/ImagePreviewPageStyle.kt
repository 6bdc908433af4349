/*
 * Holds mutable preview-page style settings; colors are ARGB hex strings, and every field is
 * nullable.
 */
package com.eltetor.code.android.mediaselector

data class ImagePreviewPageStyle(
    var showTitle: Boolean? = true,
    var completeActionText: String? = "完成",
    var previewBackgroundColor: String? = "#FF000000",
    var previewListMaskColor: String? = "#801D1D20"
)
