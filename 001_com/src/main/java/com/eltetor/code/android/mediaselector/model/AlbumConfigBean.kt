/*
 * Serializable settings that pair one media type with a list of items already selected.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

data class AlbumConfigBean(
    val mediaType: AlbumChildItemMediaType,
    val selectedBeans: MutableList<IAlbumChildItemBean> = mutableListOf()
) : Serializable
