/*
 * Shared do-nothing Uri handler; calling it with any Uri has no effect.
 */
package com.eltetor.code.android.mediaselector

import android.net.Uri

class IgnoreUriSelection : (Uri) -> Unit {

    companion object {
        val instance = IgnoreUriSelection()
    }

    override fun invoke(uri: Uri) {
        //ignore
    }

}
