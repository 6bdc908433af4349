package com.eltetor.code.android.module.filemanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps no view fields; the only member is the getRoot override below.
 */
public final class LibFileManagerActivityBinding implements ViewBinding {
    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
