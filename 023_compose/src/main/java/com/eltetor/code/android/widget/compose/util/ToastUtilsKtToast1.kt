/*
 * Private identity function object from Int to Int; returns its argument unchanged.
 */
package com.eltetor.code.android.widget.compose.util

private object ToastUtilsKtToast1 : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
