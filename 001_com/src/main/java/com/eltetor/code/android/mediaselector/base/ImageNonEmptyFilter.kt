/*
 * Rejects a cursor emission that is closed or has no rows.
 */
package com.eltetor.code.android.mediaselector.base

import android.database.Cursor
import io.reactivex.rxjava3.functions.Predicate

object ImageNonEmptyFilter : Predicate<Cursor> {
    override fun test(t: Cursor?): Boolean = !t!!.isClosed && t.count > 0
}
