/*
 * Binds the document details layout to typed fields: a scroll view holding a name text input, six
 * category chips in a chip group, and a back-side preview card with an image, a remove button and
 * a hint text. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already inflated root straight to bind. bind looks up every view once and stores it in a
 * final field, so a binding stays tied to the view tree it was built from.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.wathaeq.R;

public final class DialogDocumentDetailsBinding implements ViewBinding {
  /**
   * The layout root is private and reached only through getRoot, which returns it as a ScrollView
   * so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView backHintText;

  @NonNull
  public final MaterialCardView backPreviewCard;

  @NonNull
  public final ImageView backPreviewImage;

  @NonNull
  public final ImageView backRemoveButton;

  @NonNull
  public final ChipGroup categoryChipGroup;

  @NonNull
  public final Chip chipEducation;

  @NonNull
  public final Chip chipFamily;

  @NonNull
  public final Chip chipHealth;

  @NonNull
  public final Chip chipOther;

  @NonNull
  public final Chip chipPersonal;

  @NonNull
  public final Chip chipPrivate;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  private DialogDocumentDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView backHintText,
      @NonNull MaterialCardView backPreviewCard, @NonNull ImageView backPreviewImage,
      @NonNull ImageView backRemoveButton, @NonNull ChipGroup categoryChipGroup,
      @NonNull Chip chipEducation, @NonNull Chip chipFamily, @NonNull Chip chipHealth,
      @NonNull Chip chipOther, @NonNull Chip chipPersonal, @NonNull Chip chipPrivate,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameInputLayout) {
    this.rootView = rootView;
    this.backHintText = backHintText;
    this.backPreviewCard = backPreviewCard;
    this.backPreviewImage = backPreviewImage;
    this.backRemoveButton = backRemoveButton;
    this.categoryChipGroup = categoryChipGroup;
    this.chipEducation = chipEducation;
    this.chipFamily = chipFamily;
    this.chipHealth = chipHealth;
    this.chipOther = chipOther;
    this.chipPersonal = chipPersonal;
    this.chipPrivate = chipPrivate;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), so the root is created with no parent and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout parameters
    // for the root, and the addView below does the attaching, so attachToParent set to true needs
    // a non-null parent or addView is called on null.
    View root = inflater.inflate(R.layout.dialog_document_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the view lookup and the missing-view check happen in one
    // place.
    return bind(root);
  }

  /**
   * Looks up thirteen required views in a fixed order and stops at the first one that is absent.
   * The root itself must be a ScrollView, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static DialogDocumentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block past the return, so only the all-found path
    // reaches the constructor and every other exit falls through to the error below.
    missingId: {
      id = R.id.backHintText;
      TextView backHintText = ViewBindings.findChildViewById(rootView, id);
      if (backHintText == null) {
        break missingId;
      }

      id = R.id.backPreviewCard;
      MaterialCardView backPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (backPreviewCard == null) {
        break missingId;
      }

      id = R.id.backPreviewImage;
      ImageView backPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (backPreviewImage == null) {
        break missingId;
      }

      id = R.id.backRemoveButton;
      ImageView backRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (backRemoveButton == null) {
        break missingId;
      }

      id = R.id.categoryChipGroup;
      ChipGroup categoryChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipGroup == null) {
        break missingId;
      }

      id = R.id.chipEducation;
      Chip chipEducation = ViewBindings.findChildViewById(rootView, id);
      if (chipEducation == null) {
        break missingId;
      }

      id = R.id.chipFamily;
      Chip chipFamily = ViewBindings.findChildViewById(rootView, id);
      if (chipFamily == null) {
        break missingId;
      }

      id = R.id.chipHealth;
      Chip chipHealth = ViewBindings.findChildViewById(rootView, id);
      if (chipHealth == null) {
        break missingId;
      }

      id = R.id.chipOther;
      Chip chipOther = ViewBindings.findChildViewById(rootView, id);
      if (chipOther == null) {
        break missingId;
      }

      id = R.id.chipPersonal;
      Chip chipPersonal = ViewBindings.findChildViewById(rootView, id);
      if (chipPersonal == null) {
        break missingId;
      }

      id = R.id.chipPrivate;
      Chip chipPrivate = ViewBindings.findChildViewById(rootView, id);
      if (chipPrivate == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      return new DialogDocumentDetailsBinding((ScrollView) rootView, backHintText, backPreviewCard,
          backPreviewImage, backRemoveButton, categoryChipGroup, chipEducation, chipFamily,
          chipHealth, chipOther, chipPersonal, chipPrivate, nameInput, nameInputLayout);
    }
    // id still holds the ID of the lookup that failed. For example, if chipHealth is absent, the
    // first seven lookups succeed, id is R.id.chipHealth, and the message ends with that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object exists, so no binding is ever partly
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
