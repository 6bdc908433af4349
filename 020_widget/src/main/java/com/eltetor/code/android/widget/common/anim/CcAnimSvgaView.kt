/*
 * SVGA image view that decodes an animation from assets once and caches the result in videoItem.
 * It starts the animation when the window gains focus and pauses it when focus is lost, unless
 * manual control is set. loadSvgAnim decodes asynchronously, and its completion callback stores
 * the entity and calls startSvgAnim. release clears both the view and the cached entity.
 */
package com.eltetor.code.android.widget.common.anim

import android.content.Context
import android.util.AttributeSet

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 描述: 自动暂停和播放的svg动画view
 * <p>
 */
open class CcAnimSvgaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    private var videoItem: SVGAVideoEntity? = null

    /**
     * When true, onWindowFocusChanged leaves the play state alone, so callers must start and pause
     * the animation themselves.
     */
    private var manualControlAnimPlayState = false

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // 手动控制
        if (manualControlAnimPlayState) return

        if (hasWindowFocus) {
            if (this.isAnimating) {
                return
            }
            this.startAnimation()
        } else {
            this.pauseAnimation()
        }
    }

    /**
     * assets 目录动画文件连接
     *
     * @param path 文件连接
     */
    fun loadSvgAnim(path: String, repeat: Int = 1) {
        loops = repeat
        // Decodes only when nothing is cached yet. A later call with another path only updates
        // loops and does not load the new file.
        if (videoItem == null) {
            val parser = SVGAParser(context)
            parser.decodeFromAssets(
                path,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        this@CcAnimSvgaView.videoItem = videoItem
                        startSvgAnim()
                    }

                    // Decode failures are ignored. videoItem stays null, so startSvgAnim does
                    // nothing.
                    override fun onError() {}
                }
            )
        }
    }

    fun startSvgAnim() {
        if (isAnimating) return
        videoItem?.let {
            // Keeps the last frame visible after playback stops instead of clearing it.
            clearsAfterStop = false
            setVideoItem(it)
            // Jumps to the first frame and starts playback from there.
            stepToFrame(0, true)
        }
    }

    fun release() {
        clear()
        videoItem?.clear()
    }

    fun setManualControlAnimPlayState(isManualControl: Boolean) {
        manualControlAnimPlayState = isManualControl
    }
}
