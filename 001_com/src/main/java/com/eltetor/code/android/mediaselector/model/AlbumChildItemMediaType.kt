/*
 * Tells the two kinds of album item apart: images and videos.
 */
package com.eltetor.code.android.mediaselector.model

enum class AlbumChildItemMediaType {
    Image, Video
}
