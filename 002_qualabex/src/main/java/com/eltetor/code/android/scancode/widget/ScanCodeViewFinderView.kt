/*
 * Frame that inflates a camera preview with a result image view and exposes both through getters
 * over its private binding.
 */
package com.eltetor.code.android.scancode.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.eltetor.code.android.module.scancode.databinding.LibScanCodeFinderViewBinding

/**
 * 相机取景: 相机预览, 以及识别到结果时定格预览画面的图片
 */
class ScanCodeViewFinderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this frame as the attached parent, so the layout's views become its children.
     */
    private val binding = LibScanCodeFinderViewBinding.inflate(LayoutInflater.from(context), this, true)

    val previewView: PreviewView
        get() = binding.viewFinder

    val previewResultView: ImageView
        get() = binding.previewResultView
}
