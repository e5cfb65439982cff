/*
 * Maps the activity_intro layout onto seven typed view fields. inflate creates the tree from
 * R.layout.activity_intro and passes its root to bind. bind looks up each view by id anywhere
 * below that root and creates the binding only if all seven are present; otherwise it throws,
 * naming the first absent id. The private constructor stores each view once, and bind is the only
 * place that calls it. A binding therefore never holds a partly filled set of views.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalnovan.wathaeq.R;

public final class ActivityIntroBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so the layout's top
     * element has to be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView appDescription;

    @NonNull
    public final TextView appTagline;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final TextView contactPhone;

    /**
     * A LinearLayout holding the contact line. contactPhone is found independently by searching
     * the whole root subtree, not by searching inside this row.
     */
    @NonNull
    public final LinearLayout contactRow;

    @NonNull
    public final MaterialButton enterButton;

    /**
     * Declared as a plain ImageView, so any ImageView subclass in the layout under logoBadge also
     * passes the cast.
     */
    @NonNull
    public final ImageView logoBadge;

    private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView appDescription, @NonNull TextView appTagline,
            @NonNull TextView appTitle, @NonNull TextView contactPhone,
            @NonNull LinearLayout contactRow, @NonNull MaterialButton enterButton,
            @NonNull ImageView logoBadge) {
        this.rootView = rootView;
        this.appDescription = appDescription;
        this.appTagline = appTagline;
        this.appTitle = appTitle;
        this.contactPhone = contactPhone;
        this.contactRow = contactRow;
        this.enterButton = enterButton;
        this.logoBadge = logoBadge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the tree gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach, so it returns the layout root rather than the
        // parent, and attaching is done by hand below. A non-null parent still supplies layout
        // params; passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its id.
        int id;
        missingId: {
            // Each lookup stores its id first, so a break always leaves id naming the view that
            // failed. For example, a layout missing only enterButton reports enterButton.
            id = R.id.appDescription;
            TextView appDescription = ViewBindings.findChildViewById(rootView, id);
            if (appDescription == null) {
                break missingId;
            }

            id = R.id.appTagline;
            TextView appTagline = ViewBindings.findChildViewById(rootView, id);
            if (appTagline == null) {
                break missingId;
            }

            id = R.id.appTitle;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.contactPhone;
            TextView contactPhone = ViewBindings.findChildViewById(rootView, id);
            if (contactPhone == null) {
                break missingId;
            }

            id = R.id.contactRow;
            LinearLayout contactRow = ViewBindings.findChildViewById(rootView, id);
            if (contactRow == null) {
                break missingId;
            }

            id = R.id.enterButton;
            MaterialButton enterButton = ViewBindings.findChildViewById(rootView, id);
            if (enterButton == null) {
                break missingId;
            }

            id = R.id.logoBadge;
            ImageView logoBadge = ViewBindings.findChildViewById(rootView, id);
            if (logoBadge == null) {
                break missingId;
            }

            // Only reached after all seven lookups have found their views; the ConstraintLayout
            // cast can still throw if the root is another type.
            return new ActivityIntroBinding((ConstraintLayout) rootView, appDescription, appTagline,
                    appTitle, contactPhone, contactRow, enterButton, logoBadge);
        }
        // getResourceName yields the package-qualified form ending in id/<entry>, for example
        // id/contactRow, so the error names the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
