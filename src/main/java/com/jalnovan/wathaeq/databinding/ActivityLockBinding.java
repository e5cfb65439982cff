/*
 * Holds direct references to the views of the lock screen layout, res/layout/activity_lock.xml, so
 * callers reach the dots, the ten digit keys and the other controls without repeated lookups. Both
 * inflate overloads build the view tree and pass its root to bind, which is also the entry point
 * when a view tree already exists. bind resolves every required child id in a fixed order and
 * stops at the first one absent, so a binding object never exists with a null field. After
 * construction the object only hands out its final fields and keeps no other state.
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

import com.jalnovan.wathaeq.R;

/**
 * ViewBinding class for {@code res/layout/activity_lock.xml}.
 */
public final class ActivityLockBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object as the public root field, because
   * bind passes the one rootView into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * dot1 to dot4 are four separate ImageView fields rather than a collection, so code that updates
   * them together has to address each one by name.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final ImageView iconBadge;

  /**
   * key0 to key9 are TextViews while keyBackspace and keyCancel are ImageViews, so text can be
   * read or set on the digit keys but not on those two.
   */
  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView key9;

  @NonNull
  public final ImageView keyBackspace;

  @NonNull
  public final ImageView keyCancel;

  @NonNull
  public final LinearLayout keypad;

  /**
   * Filled by casting the root view rather than by a child lookup, so it can never be the missing
   * view; it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private ActivityLockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull LinearLayout dotsContainer, @NonNull ImageView iconBadge, @NonNull TextView key0,
      @NonNull TextView key1, @NonNull TextView key2, @NonNull TextView key3,
      @NonNull TextView key4, @NonNull TextView key5, @NonNull TextView key6,
      @NonNull TextView key7, @NonNull TextView key8, @NonNull TextView key9,
      @NonNull ImageView keyBackspace, @NonNull ImageView keyCancel, @NonNull LinearLayout keypad,
      @NonNull ConstraintLayout root, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dotsContainer = dotsContainer;
    this.iconBadge = iconBadge;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyBackspace = keyBackspace;
    this.keyCancel = keyCancel;
    this.keypad = keypad;
    this.root = root;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Satisfies the ViewBinding contract by returning the top view of the tree, the same object as
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater build layout parameters for the root; when attachToParent is
   * true the parent must be non-null, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach and attachment is done by hand below, because
    // attaching here would return the parent and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree holding this layout; rootView must be a ConstraintLayout containing every id
   * looked up below, otherwise the call ends in a NullPointerException or ClassCastException.
   */
  @NonNull
  public static ActivityLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block name the failing view;
      // with several views missing, the earliest in this order is the one reported.
      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.iconBadge;
      ImageView iconBadge = ViewBindings.findChildViewById(rootView, id);
      if (iconBadge == null) {
        break missingId;
      }

      id = R.id.key0;
      TextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      TextView key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      TextView key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      TextView key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      TextView key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      TextView key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.keyBackspace;
      ImageView keyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (keyBackspace == null) {
        break missingId;
      }

      id = R.id.keyCancel;
      ImageView keyCancel = ViewBindings.findChildViewById(rootView, id);
      if (keyCancel == null) {
        break missingId;
      }

      id = R.id.keypad;
      LinearLayout keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      // The cast runs only after every lookup above succeeded, so a missing view among them is
      // reported before a wrong root type, which throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same rootView is cast again for the private field, so rootView and root end up as one
      // object.
      return new ActivityLockBinding((ConstraintLayout) rootView, dot1, dot2, dot3, dot4,
          dotsContainer, iconBadge, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9,
          keyBackspace, keyCancel, keypad, root, subtitleText, titleText);
    }
    // getResourceName yields "package:type/entry", e.g. "com.jalnovan.wathaeq:id/key7" when key7 is
    // the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id still holds the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
