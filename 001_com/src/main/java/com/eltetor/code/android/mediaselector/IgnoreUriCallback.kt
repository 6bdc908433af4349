/*
 * Reusable no-op Uri callback: invoke receives a Uri and does nothing.
 */
package com.eltetor.code.android.mediaselector

import android.net.Uri

class IgnoreUriCallback : (Uri) -> Unit {

    companion object {
        val instance = IgnoreUriCallback()
    }

    override fun invoke(uri: Uri) {
        //ignore
    }

}
