/*
 * Selects a camera by lens facing and keeps the short-side resolution request it inherits from
 * IndexedSelectorBase.
 */
package qualabex.resolution

import android.content.Context
import androidx.camera.core.CameraSelector

/**
 * Picks the camera by lens facing (-1: the default camera) and the resolution by short side.
 */
class IndexedLensFacingSelector(context: Context, targetShortSide: Int, private val lensFacing: Int) :
    IndexedSelectorBase(context, targetShortSide) {

    override fun createCameraSelector(customBuilder: CameraSelector.Builder): CameraSelector {
        // Any negative value skips the lens requirement, not only -1.
        if (lensFacing >= 0) customBuilder.requireLensFacing(lensFacing)
        return customBuilder.build()
    }
}
