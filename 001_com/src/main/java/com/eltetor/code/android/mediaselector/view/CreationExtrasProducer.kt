/*
 * Function object that supplies CreationExtras for creating a ViewModel bound to the given
 * activity.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 提供 CreationExtras，未指定或返回 null 时使用 Activity 默认的 CreationExtras
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels:ComponentActivity
) : () -> CreationExtras {
    /**
     * Falls back to the activity defaults only when no producer was passed.
     */
    override fun invoke() = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
