package qualabex.analysis2

import com.google.mlkit.vision.barcode.common.Barcode

/** Receives the codes chosen from a photo, or null when none. */
typealias BarcodeListCallback = (List<Barcode>?) -> Unit
