package qualabex.camera2;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;

import org.jetbrains.annotations.Nullable;

/**
 * CameraHost
 *
 */
public interface CameraHost {

    /**
     * release
     */
    void release();

    /**
     * Gets current camera information.
     *
     * @return The camera information.
     */
    @Nullable
    CameraInfo getCameraInfo();

    /**
     * Gets the camera control.
     *
     * @return The camera control.
     */
    @Nullable
    CameraControl getCameraControl();

}
