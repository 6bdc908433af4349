/*
 * Binds the lib_scan_code_finder_view layout, which holds a CameraX PreviewView and an ImageView
 * under a FrameLayout root. It also provides the same inflate-then-bind path as the other
 * bindings. bind fails with a named NullPointerException if either view id is absent.
 */
package com.eltetor.code.android.module.scancode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.scancode.R;

public final class LibScanCodeFinderViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView previewResultView;

    @NonNull
    public final PreviewView viewFinder;

    /**
     * Private constructor. Callers get instances only through inflate or bind, which guarantee
     * both views are non-null.
     */
    private LibScanCodeFinderViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView previewResultView, @NonNull PreviewView viewFinder) {
        this.rootView = rootView;
        this.previewResultView = previewResultView;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibScanCodeFinderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibScanCodeFinderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout params and attaches separately, so root is always the
        // layout's top FrameLayout.
        View root = inflater.inflate(R.layout.lib_scan_code_finder_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibScanCodeFinderViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // previewResultView is checked before viewFinder, so if both are missing the error names
        // previewResultView.
        missingId:
        {
            id = R.id.previewResultView;
            ImageView previewResultView = ViewBindings.findChildViewById(rootView, id);
            if (previewResultView == null) {
                break missingId;
            }

            id = R.id.viewFinder;
            PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
            if (viewFinder == null) {
                break missingId;
            }

            // Casts the root to FrameLayout, matching the field type that getRoot returns.
            return new LibScanCodeFinderViewBinding((FrameLayout) rootView, previewResultView,
                    viewFinder);
        }
        // Converts the id left set by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
