/*
 * Holds typed references to the views of the main screen layout, res/layout/activity_main.xml: the
 * app bar and toolbar, eight filter chips, the list, an empty-state container and a floating
 * button. The inflate overloads build the tree and pass its root to bind, which resolves each
 * required id in a fixed order and throws on the first one absent, so no field is ever null. The
 * root must be a CoordinatorLayout; it is stored twice, privately for getRoot and publicly as
 * main.
 */
package com.jalnovan.wathaeq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalnovan.wathaeq.R;

/**
 * ViewBinding class for {@code res/layout/activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private reference returned by getRoot; bind passes the same instance into the public main
   * field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Chip chipFilterAll;

  @NonNull
  public final Chip chipFilterEducation;

  @NonNull
  public final Chip chipFilterFamily;

  @NonNull
  public final Chip chipFilterHealth;

  @NonNull
  public final Chip chipFilterOther;

  @NonNull
  public final Chip chipFilterPersonal;

  @NonNull
  public final Chip chipFilterPrivate;

  @NonNull
  public final Chip chipFilterPublic;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabCapture;

  /**
   * The eight chips are separate fields, and this container is typed as a LinearLayout, so only
   * LinearLayout methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout filterChipGroup;

  /**
   * Filled by casting the root view instead of a lookup, so it cannot be missing; it is the same
   * object as getRoot().
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind after every argument has been checked against null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Chip chipFilterAll, @NonNull Chip chipFilterEducation, @NonNull Chip chipFilterFamily,
      @NonNull Chip chipFilterHealth, @NonNull Chip chipFilterOther,
      @NonNull Chip chipFilterPersonal, @NonNull Chip chipFilterPrivate,
      @NonNull Chip chipFilterPublic, @NonNull LinearLayout emptyState,
      @NonNull FloatingActionButton fabCapture, @NonNull LinearLayout filterChipGroup,
      @NonNull CoordinatorLayout main, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chipFilterAll = chipFilterAll;
    this.chipFilterEducation = chipFilterEducation;
    this.chipFilterFamily = chipFilterFamily;
    this.chipFilterHealth = chipFilterHealth;
    this.chipFilterOther = chipFilterOther;
    this.chipFilterPersonal = chipFilterPersonal;
    this.chipFilterPrivate = chipFilterPrivate;
    this.chipFilterPublic = chipFilterPublic;
    this.emptyState = emptyState;
    this.fabCapture = fabCapture;
    this.filterChipGroup = filterChipGroup;
    this.main = main;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout at the top of the tree, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the lines below, so bind gets the layout's own root; letting
    // the inflater attach would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout holding every id looked up below; the same checks apply
   * to a tree inflated elsewhere.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each id is set before its lookup, so when a lookup fails and the block is left, id names
      // that view; with several missing, the earliest in this order is reported.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.chipFilterAll;
      Chip chipFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterAll == null) {
        break missingId;
      }

      id = R.id.chipFilterEducation;
      Chip chipFilterEducation = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterEducation == null) {
        break missingId;
      }

      id = R.id.chipFilterFamily;
      Chip chipFilterFamily = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterFamily == null) {
        break missingId;
      }

      id = R.id.chipFilterHealth;
      Chip chipFilterHealth = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterHealth == null) {
        break missingId;
      }

      id = R.id.chipFilterOther;
      Chip chipFilterOther = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterOther == null) {
        break missingId;
      }

      id = R.id.chipFilterPersonal;
      Chip chipFilterPersonal = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterPersonal == null) {
        break missingId;
      }

      id = R.id.chipFilterPrivate;
      Chip chipFilterPrivate = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterPrivate == null) {
        break missingId;
      }

      id = R.id.chipFilterPublic;
      Chip chipFilterPublic = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterPublic == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.fabCapture;
      FloatingActionButton fabCapture = ViewBindings.findChildViewById(rootView, id);
      if (fabCapture == null) {
        break missingId;
      }

      id = R.id.filterChipGroup;
      LinearLayout filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      // Cast after the earlier lookups, so a view absent among them is reported before a wrong
      // root type would raise ClassCastException here.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the private field, making rootView and main the same instance.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBar, chipFilterAll,
          chipFilterEducation, chipFilterFamily, chipFilterHealth, chipFilterOther,
          chipFilterPersonal, chipFilterPrivate, chipFilterPublic, emptyState, fabCapture,
          filterChipGroup, main, recyclerView, toolbar);
    }
    // Resource name such as "com.jalnovan.wathaeq:id/fabCapture", naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, with id holding the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
