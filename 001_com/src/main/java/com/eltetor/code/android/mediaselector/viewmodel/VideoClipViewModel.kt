/*
 * Declares VideoClipViewModel as a plain subclass of AbsVideoMedialViewModel with no members of
 * its own.
 */
package com.eltetor.code.android.mediaselector.viewmodel

import com.eltetor.code.android.mediaselector.base.AbsVideoMedialViewModel

class VideoClipViewModel : AbsVideoMedialViewModel()
