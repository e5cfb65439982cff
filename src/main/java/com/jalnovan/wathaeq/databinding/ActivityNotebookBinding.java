/*
 * Holds typed references to the views of res/layout/activity_notebook.xml: a text input and a
 * toolbar, plus the root itself. inflate builds the tree and hands its root to bind, which looks
 * up the two child ids and throws on the first missing one, so every field is set once bind
 * returns. The root must be a ConstraintLayout and is exposed both through getRoot and as
 * notebookRoot.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalnovan.wathaeq.R;

/**
 * ViewBinding class for {@code res/layout/activity_notebook.xml}.
 */
public final class ActivityNotebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText notebookInput;

  /**
   * The same instance as rootView, taken by casting rather than by lookup, so it is never reported
   * missing.
   */
  @NonNull
  public final ConstraintLayout notebookRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityNotebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText notebookInput, @NonNull ConstraintLayout notebookRoot,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.notebookInput = notebookInput;
    this.notebookRoot = notebookRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout's own root; a given parent only
    // supplies layout parameters and, if attachToParent is true, must be non-null.
    View root = inflater.inflate(R.layout.activity_notebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotebookBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.notebookInput;
      EditText notebookInput = ViewBindings.findChildViewById(rootView, id);
      if (notebookInput == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after
      // notebookInput was found.
      ConstraintLayout notebookRoot = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNotebookBinding((ConstraintLayout) rootView, notebookInput, notebookRoot,
          toolbar);
    }
    // Reports the first missing id, e.g. "com.jalnovan.wathaeq:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, with id still set to the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
