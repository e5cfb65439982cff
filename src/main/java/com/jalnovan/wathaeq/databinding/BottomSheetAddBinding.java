/*
 * Holds typed references to res/layout/bottom_sheet_add.xml: a title and two option rows,
 * optionCamera and optionGallery, under a LinearLayout root. inflate builds the tree and passes
 * its root to bind, which looks up the three ids in order and throws on the first one missing,
 * naming it. Unlike the other layouts here, the root has no public field of its own and is reached
 * only through getRoot.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnovan.wathaeq.R;

/**
 * ViewBinding class for {@code res/layout/bottom_sheet_add.xml}.
 */
public final class BottomSheetAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both options are LinearLayouts, so only View and ViewGroup methods apply to them without a
   * cast.
   */
  @NonNull
  public final LinearLayout optionCamera;

  @NonNull
  public final LinearLayout optionGallery;

  @NonNull
  public final TextView sheetTitle;

  private BottomSheetAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionCamera,
      @NonNull LinearLayout optionGallery, @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.optionCamera = optionCamera;
    this.optionGallery = optionGallery;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so bind gets the layout's root rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.optionCamera;
      LinearLayout optionCamera = ViewBindings.findChildViewById(rootView, id);
      if (optionCamera == null) {
        break missingId;
      }

      id = R.id.optionGallery;
      LinearLayout optionGallery = ViewBindings.findChildViewById(rootView, id);
      if (optionGallery == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException even after all three lookups succeed.
      return new BottomSheetAddBinding((LinearLayout) rootView, optionCamera, optionGallery,
          sheetTitle);
    }
    // Gives a name like "com.jalnovan.wathaeq:id/sheetTitle" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, with id naming the first view whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
