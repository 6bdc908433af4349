/*
 * Holds the previewed video's Uri, its playback position and a playing flag on top of
 * AbsVideoMedialViewModel.
 */
package com.eltetor.code.android.mediaselector.viewmodel

import android.net.Uri

import com.eltetor.code.android.mediaselector.base.AbsVideoMedialViewModel

class VideoPreviewViewModel : AbsVideoMedialViewModel() {

    var videoUri: Uri? = null

    var position: Long = 0L

    var isPlaying: Boolean = false
}
