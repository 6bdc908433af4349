/*
 * Keeps only video rows whose MediaStore SIZE column is above zero bytes.
 */
package com.eltetor.code.android.mediaselector.base

import android.database.Cursor
import android.provider.MediaStore
import io.reactivex.rxjava3.functions.Predicate

object VideoSizeFilter : Predicate<Cursor> {
    override fun test(t: Cursor?): Boolean =
        t!!.getLong(t.getColumnIndex(MediaStore.Video.Media.SIZE)) > 0
}
