/*
 * Requests a landscape size for preview and analysis whose short side is fixed and whose long side
 * follows the display's aspect ratio. The size is computed once, at construction.
 */
package qualabex.resolution

import android.content.Context
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy

/**
 * Asks for a resolution whose short side is [targetShortSide], in the screen's aspect ratio
 * (landscape, as cameras give it), for the preview and the analysis.
 */
open class IndexedSelectorBase(context: Context, private val targetShortSide: Int) : CameraUseCaseFactory() {

    /**
     * Example: a 1080x2400 display with targetShortSide 720 gives 720*2400/1080 = 1600, so
     * Size(1600, 720). Integer division rounds down, and coerceAtLeast(1) keeps a zero metric from
     * dividing by zero.
     */
    val size: Size = context.resources.displayMetrics.let {
        val shortSide = minOf(it.widthPixels, it.heightPixels).coerceAtLeast(1)
        Size(targetShortSide * maxOf(it.widthPixels, it.heightPixels) / shortSide, targetShortSide)
    }

    /**
     * When no exact match exists, CameraX tries the closest larger size first and then the closest
     * smaller one.
     */
    private fun resolutionSelector() = ResolutionSelector.Builder()
        .setResolutionStrategy(ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
        .build()

    override fun createPreview(customBuilder: Preview.Builder): Preview =
        customBuilder.setResolutionSelector(resolutionSelector()).build()

    override fun createImageAnalysis(customBuilder: ImageAnalysis.Builder): ImageAnalysis =
        customBuilder.setResolutionSelector(resolutionSelector()).build()
}
