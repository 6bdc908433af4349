/*
 * Holds two nullable, mutable title texts for the album page, each with a default value.
 */
package com.eltetor.code.android.mediaselector

data class AlbumPageStyle(
    var title: String? = "手机相册",
    var leadingTitle: String? = "取消"
)
