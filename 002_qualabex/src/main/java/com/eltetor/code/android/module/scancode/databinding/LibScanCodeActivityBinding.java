/*
 * Binds the four custom scan-code views in the lib_scan_code_activity layout to typed public
 * fields, so callers need no findViewById calls. Both inflate overloads end in bind, which looks
 * up each required child by id and builds the binding only when all four are found. The layout
 * root must be a FrameLayout, because bind casts it to one. Once built, an instance holds fixed
 * references and never changes them.
 */
package com.eltetor.code.android.module.scancode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.scancode.R;
import com.eltetor.code.android.scancode.widget.ScanCodeDecoratorView;
import com.eltetor.code.android.scancode.widget.ScanCodeOverlayGuidesView;
import com.eltetor.code.android.scancode.widget.ScanCodePhotoView;
import com.eltetor.code.android.scancode.widget.ScanCodeViewFinderView;

public final class LibScanCodeActivityBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose FrameLayout return type is narrower
     * than the View that ViewBinding declares.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScanCodeDecoratorView scanCodeDecoratorView;

    @NonNull
    public final ScanCodeViewFinderView scanCodeFinderView;

    @NonNull
    public final ScanCodeOverlayGuidesView scanCodeOverlayView;

    @NonNull
    public final ScanCodePhotoView scanCodePhotoView;

    private LibScanCodeActivityBinding(@NonNull FrameLayout rootView,
            @NonNull ScanCodeDecoratorView scanCodeDecoratorView,
            @NonNull ScanCodeViewFinderView scanCodeFinderView,
            @NonNull ScanCodeOverlayGuidesView scanCodeOverlayView,
            @NonNull ScanCodePhotoView scanCodePhotoView) {
        this.rootView = rootView;
        this.scanCodeDecoratorView = scanCodeDecoratorView;
        this.scanCodeFinderView = scanCodeFinderView;
        this.scanCodeOverlayView = scanCodeOverlayView;
        this.scanCodePhotoView = scanCodePhotoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibScanCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no container against which to build layout
        // params for the XML root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibScanCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attachToParent is true, and then adds the
        // view itself. The parent is still passed so that the root gets layout params generated
        // for that container.
        View root = inflater.inflate(R.layout.lib_scan_code_activity, parent, false);
        // A null parent with attachToParent set to true reaches addView on null, so callers that
        // ask to attach must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibScanCodeActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // In this labeled block, each lookup that returns null breaks out with id still holding
        // the id it was looking for. The error below can then name that view, and reaching the
        // return means every view was found.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this sequence is reported.
            id = R.id.scanCodeDecoratorView;
            ScanCodeDecoratorView scanCodeDecoratorView = ViewBindings.findChildViewById(rootView, id);
            if (scanCodeDecoratorView == null) {
                break missingId;
            }

            id = R.id.scanCodeFinderView;
            ScanCodeViewFinderView scanCodeFinderView = ViewBindings.findChildViewById(rootView, id);
            if (scanCodeFinderView == null) {
                break missingId;
            }

            id = R.id.scanCodeOverlayView;
            ScanCodeOverlayGuidesView scanCodeOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (scanCodeOverlayView == null) {
                break missingId;
            }

            id = R.id.scanCodePhotoView;
            ScanCodePhotoView scanCodePhotoView = ViewBindings.findChildViewById(rootView, id);
            if (scanCodePhotoView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout. A different root type fails here
            // with a ClassCastException, not with the missing-view error.
            return new LibScanCodeActivityBinding((FrameLayout) rootView, scanCodeDecoratorView,
                    scanCodeFinderView, scanCodeOverlayView, scanCodePhotoView);
        }
        // Turns the numeric id into its package:type/entry resource name, so the exception names
        // the view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
