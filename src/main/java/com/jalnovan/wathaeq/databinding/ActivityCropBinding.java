/*
 * Gives typed access to the views of the activity_crop layout. inflate builds the view tree from
 * R.layout.activity_crop and hands its root to bind, which looks up six child views by id and
 * creates the binding only when every one is found. Each field is set once in the private
 * constructor, so a binding either holds all six views or is never created. bind can also be
 * called on a tree that was inflated elsewhere, and it runs the same checks.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.jalnovan.wathaeq.CropOverlayView;
import com.jalnovan.wathaeq.R;

public final class ActivityCropBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the given view to ConstraintLayout, so a root of any
     * other type fails with ClassCastException instead of the missing-id error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final FrameLayout cropContainer;

    @NonNull
    public final TextView cropHint;

    @NonNull
    public final ImageView cropImageView;

    /**
     * Typed as the app's own CropOverlayView. The generic result of findChildViewById is cast to
     * this type at assignment, so a view of another class under the cropOverlay id fails there.
     */
    @NonNull
    public final CropOverlayView cropOverlay;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityCropBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton confirmButton, @NonNull FrameLayout cropContainer,
            @NonNull TextView cropHint, @NonNull ImageView cropImageView,
            @NonNull CropOverlayView cropOverlay, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cropContainer = cropContainer;
        this.cropHint = cropHint;
        this.cropImageView = cropImageView;
        this.cropOverlay = cropOverlay;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the view afterwards, because inflating with
        // attach true would return the parent rather than the layout root that bind needs. A given
        // parent still supplies layout params. If attachToParent is true, parent must be non-null,
        // or addView throws.
        View root = inflater.inflate(R.layout.activity_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its id.
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it names exactly the view that
            // was not found.
            id = R.id.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cropContainer;
            FrameLayout cropContainer = ViewBindings.findChildViewById(rootView, id);
            if (cropContainer == null) {
                break missingId;
            }

            id = R.id.cropHint;
            TextView cropHint = ViewBindings.findChildViewById(rootView, id);
            if (cropHint == null) {
                break missingId;
            }

            id = R.id.cropImageView;
            ImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }

            id = R.id.cropOverlay;
            CropOverlayView cropOverlay = ViewBindings.findChildViewById(rootView, id);
            if (cropOverlay == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root cast is the one check this path
            // does not cover.
            return new ActivityCropBinding((ConstraintLayout) rootView, confirmButton, cropContainer,
                    cropHint, cropImageView, cropOverlay, toolbar);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like id/cropHint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
