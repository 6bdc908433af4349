/*
 * Function object that returns the activity's ViewModelStore on each call, so created ViewModels
 * are kept per activity.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供 Activity 的 ViewModelStore
 */
class ViewModelStoreProducer(
    private val thisViewModels:ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = thisViewModels.viewModelStore
}
