/*
 * Binds eleven views of the lib_scan_code_decorator_view layout to typed fields: three
 * FrameLayouts, three ImageViews, four TextViews and one LinearLayout. The views are named
 * flashlight, photo, title-bar and tool-box. Callers use either inflate overload or pass an
 * already inflated view to bind. In every case bind looks up all eleven ids under the root and
 * throws as soon as one is absent, so a built binding never holds a null field. The root is cast
 * to FrameLayout, which the layout must keep as its top element.
 */
package com.eltetor.code.android.module.scancode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.scancode.R;

public final class LibScanCodeDecoratorViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * bind looks up flashlight, flashlightImage and flashlightText separately from the root. It
     * does not check that the image and text sit inside this frame, so moving them in the XML
     * still binds as long as the ids remain.
     */
    @NonNull
    public final FrameLayout flashlight;

    @NonNull
    public final ImageView flashlightImage;

    @NonNull
    public final TextView flashlightText;

    /**
     * Declared as an ImageView, so the laserLine element in the layout must be an ImageView or a
     * subclass of one.
     */
    @NonNull
    public final ImageView laserLine;

    @NonNull
    public final FrameLayout scanPhoto;

    @NonNull
    public final TextView scanPhotoText;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final TextView titleBarAction;

    @NonNull
    public final ImageView titleBarBack;

    @NonNull
    public final TextView titleBarTitle;

    /**
     * The only LinearLayout here. Changing its XML element to another ViewGroup requires changing
     * this field type and the matching local in bind together.
     */
    @NonNull
    public final LinearLayout toolBox;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private LibScanCodeDecoratorViewBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flashlight, @NonNull ImageView flashlightImage,
            @NonNull TextView flashlightText, @NonNull ImageView laserLine,
            @NonNull FrameLayout scanPhoto, @NonNull TextView scanPhotoText,
            @NonNull FrameLayout titleBar, @NonNull TextView titleBarAction,
            @NonNull ImageView titleBarBack, @NonNull TextView titleBarTitle,
            @NonNull LinearLayout toolBox) {
        this.rootView = rootView;
        this.flashlight = flashlight;
        this.flashlightImage = flashlightImage;
        this.flashlightText = flashlightText;
        this.laserLine = laserLine;
        this.scanPhoto = scanPhoto;
        this.scanPhotoText = scanPhotoText;
        this.titleBar = titleBar;
        this.titleBarAction = titleBarAction;
        this.titleBarBack = titleBarBack;
        this.titleBarTitle = titleBarTitle;
        this.toolBox = toolBox;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibScanCodeDecoratorViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A convenience overload for creating the view unattached, with no parent to supply layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibScanCodeDecoratorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false and attaches below if asked. The returned root
        // is then always the layout's own top view, not the parent, which bind needs for its cast.
        View root = inflater.inflate(R.layout.lib_scan_code_decorator_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibScanCodeDecoratorViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup stores its id before searching. A break then leaves id pointing at the view
        // that failed, which the resource lookup after the block turns into a name.
        missingId:
        {
            // The order here sets which view is reported when several are missing: flashlight is
            // checked first and toolBox last.
            id = R.id.flashlight;
            FrameLayout flashlight = ViewBindings.findChildViewById(rootView, id);
            if (flashlight == null) {
                break missingId;
            }

            id = R.id.flashlightImage;
            ImageView flashlightImage = ViewBindings.findChildViewById(rootView, id);
            if (flashlightImage == null) {
                break missingId;
            }

            id = R.id.flashlightText;
            TextView flashlightText = ViewBindings.findChildViewById(rootView, id);
            if (flashlightText == null) {
                break missingId;
            }

            id = R.id.laserLine;
            ImageView laserLine = ViewBindings.findChildViewById(rootView, id);
            if (laserLine == null) {
                break missingId;
            }

            id = R.id.scanPhoto;
            FrameLayout scanPhoto = ViewBindings.findChildViewById(rootView, id);
            if (scanPhoto == null) {
                break missingId;
            }

            id = R.id.scanPhotoText;
            TextView scanPhotoText = ViewBindings.findChildViewById(rootView, id);
            if (scanPhotoText == null) {
                break missingId;
            }

            id = R.id.titleBar;
            FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.titleBarAction;
            TextView titleBarAction = ViewBindings.findChildViewById(rootView, id);
            if (titleBarAction == null) {
                break missingId;
            }

            id = R.id.titleBarBack;
            ImageView titleBarBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBarBack == null) {
                break missingId;
            }

            id = R.id.titleBarTitle;
            TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (titleBarTitle == null) {
                break missingId;
            }

            id = R.id.toolBox;
            LinearLayout toolBox = ViewBindings.findChildViewById(rootView, id);
            if (toolBox == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. The FrameLayout cast throws a
            // ClassCastException if the layout root changes type.
            return new LibScanCodeDecoratorViewBinding((FrameLayout) rootView, flashlight,
                    flashlightImage, flashlightText, laserLine, scanPhoto, scanPhotoText, titleBar,
                    titleBarAction, titleBarBack, titleBarTitle, toolBox);
        }
        // Only the first missing id is named. Restoring it and running again may show the next one
        // in the sequence.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
