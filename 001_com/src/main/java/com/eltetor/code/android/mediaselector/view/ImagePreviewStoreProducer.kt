/*
 * Returns the activity's ViewModelStore, so any ViewModel obtained through it is kept until that
 * activity is finally destroyed.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ImagePreviewStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
