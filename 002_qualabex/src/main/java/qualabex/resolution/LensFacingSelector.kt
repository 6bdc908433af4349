/*
 * Overrides only the camera selector, so the other use cases come from CameraUseCaseFactory's own
 * methods.
 */
package qualabex.resolution

import android.content.Context
import androidx.camera.core.CameraSelector

/**
 * Picks the camera by lens facing (-1: the default camera) and leaves the resolutions to CameraX.
 */
class LensFacingSelector(context: Context, private val lensFacing: Int) : CameraUseCaseFactory() {

    override fun createCameraSelector(customBuilder: CameraSelector.Builder): CameraSelector {
        // Any negative value skips the lens requirement.
        if (lensFacing >= 0) customBuilder.requireLensFacing(lensFacing)
        return customBuilder.build()
    }
}
