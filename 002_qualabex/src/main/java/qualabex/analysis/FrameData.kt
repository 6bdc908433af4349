package qualabex.analysis

/**
 * One analysed frame: its size and rotation, and what the analyzer found in it.
 */
class FrameData<T>(val metadata: FrameMetadata, val value: T)
