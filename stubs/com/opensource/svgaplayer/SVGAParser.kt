// Stand-in for SVGAPlayer (not served by the registry): hands back the raw bytes of an asset as
// the video entity; it does not decode the SVGA format.
package com.opensource.svgaplayer

import android.content.Context

class SVGAParser(private val context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion) {
        // Calls back before returning; SVGAPlayer parses on a background thread.
        val bytes = try {
            context.assets.open(name).use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
        if (bytes == null) callback.onError() else callback.onComplete(SVGAVideoEntity(bytes))
    }
}

class SVGAVideoEntity(private var data: ByteArray?) {
    fun clear() {
        data = null
    }
}
