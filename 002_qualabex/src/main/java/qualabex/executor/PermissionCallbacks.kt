package qualabex.executor

/** Runs when the camera permission is granted. */
typealias GrantedCallback = () -> Unit

/** Runs when the camera permission stays denied. */
typealias DeniedCallback = () -> Unit
