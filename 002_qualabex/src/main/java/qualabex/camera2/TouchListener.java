/*
 * Receives the touched view and its motion event, and returns nothing, so it cannot report the
 * event as consumed.
 */
package qualabex.camera2;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface TouchListener {

    void onTouch(@NotNull View v, @NotNull MotionEvent event);
}
