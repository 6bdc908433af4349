/*
 * Hands the activity's default ViewModel creation extras to whoever invokes this, as a no-argument
 * function.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class VideoSelectorExtrasProvider(private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }

}
