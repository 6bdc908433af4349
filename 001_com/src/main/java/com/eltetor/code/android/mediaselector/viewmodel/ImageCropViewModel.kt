/*
 * Saves a cropped bitmap and reports the outcome to a Result callback. The bitmap is passed
 * through HeadImageSaver, the scheduling comes from SchedulersUtils.observableToMain, and success
 * or failure goes to the callback through StringResultConsumer or CropFailureHandler.
 */
package com.eltetor.code.android.mediaselector.viewmodel

import android.graphics.Bitmap
import com.eltetor.code.android.mediaselector.base.AbsImageMediaViewModel
import com.eltetor.code.android.mediaselector.view.ImageCropActivity
import com.eltetor.code.android.tool.executor.SchedulersUtils
import dalnelio.imagecrop.CropFailureHandler
import dalnelio.imagecrop.HeadImageSaver
import dalnelio.imagecrop.StringResultConsumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.eltetor.code.android.tool.reactive.addTo

/**
 * Adds the saving of a cropped image to what AbsImageMediaViewModel gives.
 */
class ImageCropViewModel : AbsImageMediaViewModel() {

    /**
     * 保存裁剪后的图片, 回调图片路径或失败原因
     */
    fun saveCropBitmap(
        activity: ImageCropActivity,
        disposables: CompositeDisposable,
        bitmap: Bitmap,
        callback: (Result<String?>) -> Unit
    ) {
        // The single emission yields at most one callback call, and an exception thrown by
        // HeadImageSaver reaches CropFailureHandler. Disposing the caller's container cancels a
        // pending save without any callback.
        Observable.just(bitmap)
            .map(HeadImageSaver(this, activity))
            .compose(SchedulersUtils.observableToMain())
            .subscribe(StringResultConsumer<String>(callback), CropFailureHandler(callback))
            .addTo(disposables)
    }
}
