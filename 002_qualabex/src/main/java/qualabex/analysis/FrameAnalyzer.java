package qualabex.analysis;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * FrameAnalyzer
 *
 */
public interface FrameAnalyzer<T> {

    /**
     * start
     */
    void start();

    /**
     * stop
     */
    void stop();

    /**
     * transform Matrix
     *
     * @param matrix matrix
     */
    void updateTransform(@Nullable Matrix matrix);

    /**
     * The analyzer's target output coordinate system.
     *
     * @return targetCoordinateSystem 分析仪器的目标输出坐标系
     */
    int getTargetCoordinateSystem();

    /**
     * getDefaultTargetResolution
     *
     * @return null or Size
     */
    @Nullable
    Size getDefaultTargetResolution();

    /**
     * analyzer 回调
     *
     * @param image    image
     * @param callback callback
     */
    void analyze2(@NotNull ImageProxy image, @NotNull ResultCallback<List<T>> callback);

}
