/*
 * Image format kinds, with TYPE_UNKNOWN as the remaining case.
 */
package com.eltetor.code.android.tool.image

enum class ImageType {
    TYPE_JPG, TYPE_PNG, TYPE_GIF, TYPE_TIFF, TYPE_BMP, TYPE_WEBP, TYPE_ICO, TYPE_UNKNOWN
}
