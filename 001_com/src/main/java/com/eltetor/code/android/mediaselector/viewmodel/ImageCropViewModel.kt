package com.eltetor.code.android.mediaselector.viewmodel

import com.eltetor.code.android.mediaselector.base.AbsImageMediaViewModel

/**
 * Adds nothing of its own; all behavior comes from AbsImageMediaViewModel.
 */
class ImageCropViewModel : AbsImageMediaViewModel()
