/*
 * Declares AlbumSelectorViewModel as a plain subclass of BaseMediaViewModel with no members of its
 * own.
 */
package com.eltetor.code.android.mediaselector.viewmodel

import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel

class AlbumSelectorViewModel : BaseMediaViewModel()
