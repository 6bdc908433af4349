/*
 * Image implementation of the album item contract, also serializable. Only path has no default, so
 * every instance needs one. It also carries a title and its source: camera or common.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

data class ImageBean(
    override var id: Long = 0L,
    override var albumId: String = "",
    override var albumName: String = "",
    override var path: String,
    override var selected: Boolean = false,
    var title: String = "",
    var fromType: ImageMediaFromType = ImageMediaFromType.COMMON
) : IAlbumChildItemBean, Serializable {
    
    /**
     * Declared in the body, so it stays out of equals, hashCode, toString and copy.
     */
    override val mediaType: AlbumChildItemMediaType = AlbumChildItemMediaType.Image
}
