// Stand-in for SVGAPlayer (not served by the registry): a plain image view that keeps the play
// state the callers read; it does not render SVGA animations.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var loops: Int = 0

    var clearsAfterStop: Boolean = true

    var isAnimating: Boolean = false
        private set

    private var videoItem: SVGAVideoEntity? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {
        isAnimating = videoItem != null
    }

    fun pauseAnimation() {
        isAnimating = false
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        // The frame is ignored; SVGAPlayer seeks to it before pausing or playing.
        isAnimating = andPlay && videoItem != null
    }

    fun clear() {
        isAnimating = false
        if (clearsAfterStop) videoItem = null
    }
}
