/*
 * An immutable value holding a frame's width, height and rotation. equals and hashCode compare all
 * three fields, so equal metadata can serve as a map key or be used to detect an unchanged frame.
 */
package qualabex.analysis;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * FrameMetadata
 *
 */
public final class FrameMetadata {

    public final int width;

    public final int height;

    public final int rotation;

    /**
     * No range checks are made: zero, negative or unusual rotation values are stored as given.
     */
    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @NotNull
    @Override
    public final String toString() {
        return "FrameMetadata{"
                + "width=" + width + ", height=" + height + ", rotation=" + rotation + '}';
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself. For example, 640 by 480 with rotation 90 gives
        // 31*(31*640+480)+90 = 630010.
        int hash = Integer.hashCode(width);
        hash = 31 * hash + Integer.hashCode(height);
        hash = 31 * hash + Integer.hashCode(rotation);
        return hash;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Because the class is final, instanceof cannot let a subclass make equals asymmetric. A
        // null other fails this test and returns false.
        if (!(other instanceof FrameMetadata)) {
            return false;
        }
        FrameMetadata otherObj = ((FrameMetadata) other);
        if (this.width != otherObj.width) {
            return false;
        }
        if (this.height != otherObj.height) {
            return false;
        }
        if (this.rotation != otherObj.rotation) {
            return false;
        }
        return true;
    }
}
