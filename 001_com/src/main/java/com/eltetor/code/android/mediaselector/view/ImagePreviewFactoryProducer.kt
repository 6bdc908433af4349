/*
 * Returns the activity's default ViewModelProvider.Factory on each call, so ViewModels use the
 * same factory the activity would use by default.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ImagePreviewFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
