/*
 * Binds the activity_document_viewer layout to typed fields: inflate creates the tree and passes
 * its root to bind. bind resolves five views by id, searching the whole subtree under the root,
 * and fails with the first id it cannot find. The binding is created only after every lookup
 * succeeds, so callers can use any field without a null check.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jalnovan.wathaeq.R;
import com.jalnovan.wathaeq.ZoomableImageView;

public final class ActivityDocumentViewerBinding implements ViewBinding {
    /**
     * Root of the tree. It must be a ConstraintLayout, because bind casts the passed view to that
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnSideBack;

    @NonNull
    public final MaterialButton btnSideFront;

    /**
     * Declared as the app's ZoomableImageView, so the fullImage entry in the layout must be that
     * class or a subclass, or the cast in bind throws.
     */
    @NonNull
    public final ZoomableImageView fullImage;

    /**
     * Looked up separately from btnSideFront and btnSideBack. The two buttons are found by
     * searching the root's subtree, whatever their parent is.
     */
    @NonNull
    public final MaterialButtonToggleGroup sideToggleGroup;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityDocumentViewerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnSideBack, @NonNull MaterialButton btnSideFront,
            @NonNull ZoomableImageView fullImage,
            @NonNull MaterialButtonToggleGroup sideToggleGroup, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnSideBack = btnSideBack;
        this.btnSideFront = btnSideFront;
        this.fullImage = fullImage;
        this.sideToggleGroup = sideToggleGroup;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDocumentViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: the tree is created with no parent, so it has no parent-derived layout
        // params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is never attached by the inflater itself, so root is always the layout's own
        // root view, never the parent. When attachToParent is true and parent is null, addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_document_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocumentViewerBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its id.
        int id;
        missingId: {
            // Lookups run in field order, so if both btnSideFront and toolbar are absent,
            // btnSideFront is the one reported.
            id = R.id.btnSideBack;
            MaterialButton btnSideBack = ViewBindings.findChildViewById(rootView, id);
            if (btnSideBack == null) {
                break missingId;
            }

            id = R.id.btnSideFront;
            MaterialButton btnSideFront = ViewBindings.findChildViewById(rootView, id);
            if (btnSideFront == null) {
                break missingId;
            }

            id = R.id.fullImage;
            ZoomableImageView fullImage = ViewBindings.findChildViewById(rootView, id);
            if (fullImage == null) {
                break missingId;
            }

            id = R.id.sideToggleGroup;
            MaterialButtonToggleGroup sideToggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (sideToggleGroup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All five views were found here, so every constructor argument is non-null.
            return new ActivityDocumentViewerBinding((ConstraintLayout) rootView, btnSideBack,
                    btnSideFront, fullImage, sideToggleGroup, toolbar);
        }
        // The resource name includes package and type, for example ending in id/fullImage, which
        // points straight at the layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
