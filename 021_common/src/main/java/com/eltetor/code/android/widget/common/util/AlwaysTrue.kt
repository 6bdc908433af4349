package com.eltetor.code.android.widget.common.util

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

/**
 * This class is a singleton class, the only instance of this class is [AlwaysTrue] itself.
 *
 * This class implements the [Function0] interface and the [Function1] interface that always returns true.
 */
@RestrictTo(LIBRARY_GROUP)
object AlwaysTrue : Function0<Boolean>, Function1<Any, Boolean> {

    /**
     * Always returns true.
     */
    override fun invoke(): Boolean = true

    /**
     * Ignores the single argument and always returns true.
     */
    override fun invoke(ignored: Any): Boolean = true

}
