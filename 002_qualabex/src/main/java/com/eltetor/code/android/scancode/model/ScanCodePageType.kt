/*
 * Page states of the scan screen: photo or camera input, plus single or multiple results.
 */
package com.eltetor.code.android.scancode.model

enum class ScanCodePageType {

    Photo,
    Camera,
    PhotoSingleResult,
    PhotoMultipleResult,
    CameraSingleResult,
    CameraMultipleResult,

}
