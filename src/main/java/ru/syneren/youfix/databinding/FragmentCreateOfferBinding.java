/*
 * Turns the offer-form layout into a ViewBinding holding seven typed child views plus the root.
 * Both inflate overloads end in bind, which resolves the children one id at a time in declaration
 * order. bind builds the instance only if every lookup succeeds; otherwise it throws, naming the
 * first id it could not find. All fields are final and are set once by the private constructor, so
 * a binding never has a null view.
 */
package ru.syneren.youfix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the offer form screen: app bar with toolbar, the scrolled container the form components go into, the loading stub and progress, and the create button.
 */
public final class FragmentCreateOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout constructorContainer;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final MaterialButton createOfferButton;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Typed only as View, so callers get no widget-specific methods. Any view class in the layout
   * with this id satisfies the lookup.
   */
  @NonNull
  public final View stubView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCreateOfferBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout constructorContainer, @NonNull NestedScrollView contentScroll, @NonNull MaterialButton createOfferButton, @NonNull ProgressBar loadingProgress, @NonNull View stubView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constructorContainer = constructorContainer;
    this.contentScroll = contentScroll;
    this.createOfferButton = createOfferButton;
    this.loadingProgress = loadingProgress;
    this.stubView = stubView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the inflated root gets no layout params from a
    // container. The caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root, not parent.
    // Attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_create_offer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, despite its @Nullable mark, since
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this labeled block early skips the return, so control only reaches the exception
    // when a lookup came back null.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constructorContainer;
      LinearLayout constructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (constructorContainer == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.createOfferButton;
      MaterialButton createOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (createOfferButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.stubView;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; createOfferButton and the other
      // views are positional, not named.
      return new FragmentCreateOfferBinding((LinearLayout) rootView, appBarLayout, constructorContainer, contentScroll, createOfferButton, loadingProgress, stubView, toolbar);
    }
    // getResourceName yields the full package:type/entry form of the last id assigned above, for
    // example the name of R.id.toolbar if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
