/*
 * Plays an SVGA animation decoded from assets. loadSvgAnim parses the file once and caches the
 * decoded entity, then startSvgAnim hands it to the view and plays from frame 0. Window focus
 * changes resume or pause playback unless manual control is switched on. release clears the view
 * and the cached entity.
 */
package com.eltetor.code.android.widget.common.anim

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

//svga 动画播放控件
open class CcAnimSvgaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    private var videoItem: SVGAVideoEntity? = null

    //获得焦点时播放动画, 失去焦点时暂停, 手动控制时不处理
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (manualControlAnimPlayState) {
            return
        }
        if (hasWindowFocus) {
            if (isAnimating) {
                return
            }
            startAnimation()
        } else {
            pauseAnimation()
        }
    }

    //加载页面运行 svg 动画
    fun loadSvgAnim(path: String, repeat: Int = 1) {
        loops = repeat
        // Decoding happens only while nothing is cached, so later calls only update loops and do
        // not start playback.
        if (videoItem == null) {
            SVGAParser(context).decodeFromAssets(path, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    this@CcAnimSvgaView.videoItem = videoItem
                    startSvgAnim()
                }

                // A failed decode leaves videoItem null, so startSvgAnim does nothing.
                override fun onError() {
                }
            })
        }
    }

    //开始显示 svga 动画
    fun startSvgAnim() {
        if (isAnimating)
            return
        videoItem?.let {
            // Keeps the last frame on screen after stopping.
            clearsAfterStop = false
            setVideoItem(it)
            //开始播放
            stepToFrame(0, true)
        }
    }

    //播放结束或者页面退出, 必须调用, 释放资源
    fun release() {
        clear()
        videoItem?.clear()
    }

    //手动控制动画播放暂停状态, 不采用 Window focus 变更来控制播放暂停
    private var manualControlAnimPlayState = false

    //设置是否手动控制动画的播放暂停
    fun setManualControlAnimPlayState(isManualControl: Boolean) {
        this.manualControlAnimPlayState = isManualControl
    }

}
