/*
 * Function object that reads the activity's default ViewModel factory each time it is invoked.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 Activity 默认的 ViewModelProvider.Factory
 */
class ViewModelFactoryProducer(
    private val thisViewModels:ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = thisViewModels.defaultViewModelProviderFactory
}
