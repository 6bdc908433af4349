/*
 * Shared do-nothing String callback whose invoke accepts any string and ignores it.
 */
package com.eltetor.code.android.mediaselector

class IgnoreStringCallback : (String) -> Unit {

    companion object {
        val instance = IgnoreStringCallback()
    }

    override fun invoke(p1: String) {
        //ignore
    }

}
