/*
 * Holds one video's album ID and name, path, selection flag, title, size, duration and MIME type
 * as a serializable album child item whose media type is always Video.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * 视频bean
 *
 */
data class VideoBean(
    override var id: Long = 0L, //ID
    override var albumId: String = "", //相册ID
    override var albumName: String = "", //相册名称
    override var path: String, //视频路径
    override var selected: Boolean = false, //是否选中
    var title: String = "", //标题
    var width: Int = 0, //宽度
    var height: Int = 0, //高度
    var duration: Long = 0L, //时长
    var mimeType: String = "" //类型
) : IAlbumChildItemBean, Serializable {
    /**
     * Declared in the body rather than the constructor, so copy cannot change it and the generated
     * equals, hashCode and toString ignore it.
     */
    override val mediaType: AlbumChildItemMediaType = AlbumChildItemMediaType.Video

}
