/*
 * Builds the CameraX camera selector, preview and image analysis use cases from builders the
 * caller has already configured. Each method only calls build. Because the class and its methods
 * are not final, a subclass can override any one of them to change how that use case is made.
 */
package qualabex.resolution;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import org.jetbrains.annotations.NotNull;

public class CameraUseCaseFactory {

    @NotNull
    public CameraSelector createCameraSelector(@NotNull CameraSelector.Builder customBuilder) {
        return customBuilder.build();
    }

    @NotNull
    public Preview createPreview(@NotNull Preview.Builder customBuilder) {
        return customBuilder.build();
    }

    @NotNull
    public ImageAnalysis createImageAnalysis(@NotNull ImageAnalysis.Builder customBuilder) {
        return customBuilder.build();
    }
}
