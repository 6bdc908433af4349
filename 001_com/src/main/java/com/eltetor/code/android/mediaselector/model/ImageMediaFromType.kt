/*
 * Records where an image came from: the camera, or the common source.
 */
package com.eltetor.code.android.mediaselector.model

enum class ImageMediaFromType {
    CAMERA, COMMON
}
