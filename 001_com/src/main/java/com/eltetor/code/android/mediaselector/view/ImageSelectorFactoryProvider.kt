/*
 * Returns the activity's default ViewModel factory on each call, for use wherever a
 * factory-producing lambda is expected.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ImageSelectorFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
