/*
 * Runs after the image header is read and before pixels are decoded, which is when the allocator
 * can still be chosen. It needs API 28, and info and source are not consulted.
 */
package dalnelio.capture

import android.graphics.ImageDecoder
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Decodes into ordinary memory, so the bitmap can be compressed into the gallery file.
 */
@RequiresApi(Build.VERSION_CODES.P)
class HeaderDecodedListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
