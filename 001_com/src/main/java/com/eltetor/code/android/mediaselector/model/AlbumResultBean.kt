/*
 * Serializable record that carries only an album's id and an optional name.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

data class AlbumResultBean(
    var id: String,
    var name: String = ""
) : Serializable
