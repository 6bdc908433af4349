/*
 * Closes an array of Closeables, skipping a null array and null entries.
 */
package com.eltetor.code.android.tool.storage

import java.io.Closeable
import java.io.IOException

class CloseUtils {
    fun close(closeables: Array<Closeable?>?) {
        if (closeables == null) return
        for (closeable in closeables) {
            if (closeable != null) {
                // An IOException is ignored, so the remaining entries still get closed.
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    fun closeThrow(closeables: Array<Closeable?>?) {
        if (closeables == null) return
        // The first close that fails throws, and later entries stay open.
        for (closeable in closeables) closeable?.close()
    }
}
