package com.eltetor.code.android.filemanager.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel

/**
 * 文件分享会话
 */
class FileShareViewModel : ViewModel() {
    val uris = ArrayList<Uri>()
    /**
     * Wildcard MIME type, used when no narrower type is set.
     */
    var mimeType: String = "*/*"
}
