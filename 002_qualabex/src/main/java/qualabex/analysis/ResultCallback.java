package qualabex.analysis;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分析结果回调
 *
 */
public interface ResultCallback<T> {

    /**
     * Analysis Success
     *
     * @param result 识别结果
     */
    void onSuccess(@Nullable FrameData<T> result);

    /**
     * Analysis onFailure
     *
     * @param exception 识别失败
     */
    void onFailure(@NotNull Throwable exception);
}
