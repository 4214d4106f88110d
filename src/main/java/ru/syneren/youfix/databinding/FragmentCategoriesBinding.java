/*
 * Binds the categories screen's layout and can also create it. inflate builds the view from
 * R.layout.fragment_categories and passes it to bind, which finds the app bar, the two containers,
 * the nested content part and the toolbar. The list part is wrapped in CategoriesContentBinding,
 * so its views are reached through content rather than directly. getRoot returns the LinearLayout
 * root that bind received.
 */
package ru.syneren.youfix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import mx.youfix.client.R;

/**
 * Binds the categories screen: app bar with toolbar, the header and bottom containers, and the list part.
 */
public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * Built by CategoriesContentBinding.bind from the view under R.id.content. That view must itself
   * be a FrameLayout, because that bind casts it to one.
   */
  @NonNull
  public final CategoriesContentBinding content;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull FrameLayout bottomContainer, @NonNull CategoriesContentBinding content, @NonNull FrameLayout headerContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomContainer = bottomContainer;
    this.content = content;
    this.headerContainer = headerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. LayoutInflater then has
   * no parent from which to build the root's layout params.
   */
  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so the returned view is the layout root itself, which bind
   * needs for its LinearLayout cast. Attaching is done afterwards by addView, and a null parent
   * with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // A failure inside this nested bind is thrown by CategoriesContentBinding and names that
      // layout's missing id, not R.id.content.
      CategoriesContentBinding content = CategoriesContentBinding.bind(contentView);

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCategoriesBinding((LinearLayout) rootView, appBar, bottomContainer, content, headerContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
