/*
 * Pairs an image path with its selected state. Unlike the other records here, it is not
 * Serializable.
 */
package com.eltetor.code.android.mediaselector.model

data class ImagePreviewBean(
    val imagePath: String,
    var selected: Boolean = false
)
