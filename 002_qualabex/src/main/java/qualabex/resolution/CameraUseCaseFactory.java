package qualabex.resolution;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import org.jetbrains.annotations.NotNull;

public class CameraUseCaseFactory {

    @NotNull
    public CameraSelector createCameraSelector(@NotNull CameraSelector.Builder customBuilder) {
        // Every factory method throws a NullPointerException here, so none of them returns a use
        // case yet.
        throw null;
    }

    @NotNull
    public Preview createPreview(@NotNull Preview.Builder customBuilder) {
        throw null;
    }

    @NotNull
    public ImageAnalysis createImageAnalysis(@NotNull ImageAnalysis.Builder customBuilder) {
        throw null;
    }
}
