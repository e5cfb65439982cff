/*
 * Binds the list-item layout for one document to typed fields: a card holding a thumbnail image, a
 * name label, a category dot and a back badge image. It uses the same inflate-then-bind flow,
 * where both inflate overloads end in bind, which finds the four child views and fails at the
 * first one that is absent.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalnovan.wathaeq.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView backBadge;

  /**
   * Declared as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View categoryDot;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView thumbnail;

  private ItemDocumentBinding(@NonNull MaterialCardView rootView, @NonNull ImageView backBadge,
      @NonNull View categoryDot, @NonNull TextView nameLabel, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.backBadge = backBadge;
    this.categoryDot = categoryDot;
    this.nameLabel = nameLabel;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters. Attaching happens through addView,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks backBadge, categoryDot, nameLabel and thumbnail in that order. The root must be a
   * MaterialCardView, or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backBadge;
      ImageView backBadge = ViewBindings.findChildViewById(rootView, id);
      if (backBadge == null) {
        break missingId;
      }

      id = R.id.categoryDot;
      View categoryDot = ViewBindings.findChildViewById(rootView, id);
      if (categoryDot == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ItemDocumentBinding((MaterialCardView) rootView, backBadge, categoryDot, nameLabel,
          thumbnail);
    }
    // id names the first missing view. With nameLabel absent, the two earlier lookups pass and the
    // message reports nameLabel's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
