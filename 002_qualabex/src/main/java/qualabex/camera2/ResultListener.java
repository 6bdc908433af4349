/*
 * Receives the result of analysis: on success, a frame carrying a non-null list of results; on
 * failure, a throwable that may be null.
 */
package qualabex.camera2;

import java.util.List;

import qualabex.analysis.FrameData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultListener<T> {

    void onSuccess(@NotNull FrameData<List<T>> listFrame);

    void onFailure(@Nullable Throwable exception);
}
