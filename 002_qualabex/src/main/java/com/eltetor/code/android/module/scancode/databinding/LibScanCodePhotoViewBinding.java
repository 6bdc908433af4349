/*
 * Binds the single ImageView of the lib_scan_code_photo_view layout under a FrameLayout root. Both
 * inflate overloads delegate to bind, which throws a NullPointerException naming the id when the
 * image view is absent.
 */
package com.eltetor.code.android.module.scancode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.scancode.R;

public final class LibScanCodePhotoViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView photoView;

    /**
     * Private. The one way to obtain an instance is through bind, after the ImageView has been
     * found.
     */
    private LibScanCodePhotoViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibScanCodePhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibScanCodePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds to parent only on request, so a null parent is valid only
        // when attachToParent is false.
        View root = inflater.inflate(R.layout.lib_scan_code_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibScanCodePhotoViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The XML id is photo_view while the field is photoView, so a failure message shows
            // photo_view, not the field name.
            id = R.id.photo_view;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            // Assumes a FrameLayout root. Any other root type throws a ClassCastException here.
            return new LibScanCodePhotoViewBinding((FrameLayout) rootView, photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
