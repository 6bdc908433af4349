package qualabex.camera

import qualabex.camera3.BaseScanCamera

/**
 * Holds the scan screen's camera engine.
 */
class ScanCameraHolder<T>(val camera: BaseScanCamera<T>)
