/*
 * Reusable no-op String callback; invoking it drops the value without effect.
 */
package com.eltetor.code.android.mediaselector

class IgnoreNonNullString : (String) -> Unit {

    companion object {
        val instance = IgnoreNonNullString()
    }

    override fun invoke(it: String) {
        //ignore
    }

}
