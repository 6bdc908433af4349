/*
 * Gives out the activity's ViewModelStore on each call, as a store-producing lambda for ViewModel
 * lookup.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class VideoSelectorStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
