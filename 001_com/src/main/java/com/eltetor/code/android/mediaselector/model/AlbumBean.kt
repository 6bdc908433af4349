/*
 * Serializable record for one album: its id, display name, its media items and a count of selected
 * items.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

data class AlbumBean(
    var id: String,
    var name: String = "",
    var mediaBeans: MutableList<IAlbumChildItemBean> = mutableListOf(),
    var selectedCounts: Int = 0
) : Serializable
