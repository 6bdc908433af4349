/*
 * Contract shared by image and video album items: the media kind, the media and album ids, the
 * album name, the file path and a selection flag.
 */
package com.eltetor.code.android.mediaselector.model

interface IAlbumChildItemBean {

    /**
     * Read-only, so each implementation fixes its own kind.
     */
    val mediaType : AlbumChildItemMediaType

    /**
     * 媒体id
     */
    var id : Long

    /**
     * 数据id
     */
    var albumId : String

    /**
     * 数据名称
     */
    var albumName : String

    /**
     * 媒体文件path
     */
    var path : String

    /**
     * 是否被选中
     */
    var selected : Boolean
}
