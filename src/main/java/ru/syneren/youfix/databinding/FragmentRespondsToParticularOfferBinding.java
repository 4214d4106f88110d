/*
 * Wraps the list of responds to one offer, under a CoordinatorLayout root. It holds an app bar, a
 * toolbar, a continue-search button, description and sort texts, and a nested binding for the
 * included responds list. bind checks six ids in order and binds the included list through
 * RespondsListContentBinding. It throws a NullPointerException for the first absent one.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_responds_to_particular_offer.
 */
public final class FragmentRespondsToParticularOfferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Field names here differ from the layout ids: this button is found under btnContinueSearch, and
   * the two text fields under tvDescription and tvSort.
   */
  @NonNull
  public final MaterialButton continueSearchButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView sortText;

  /**
   * Holds the nested binding for the view with id content, not a view named decoration.
   */
  @NonNull
  public final RespondsListContentBinding decoration;

  private FragmentRespondsToParticularOfferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialButton continueSearchButton, @NonNull TextView descriptionText,
      @NonNull TextView sortText, @NonNull RespondsListContentBinding decoration) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.continueSearchButton = continueSearchButton;
    this.descriptionText = descriptionText;
    this.sortText = sortText;
    this.decoration = decoration;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRespondsToParticularOfferBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so a break leaves the missing id here. A missing sort
    // view is reported as tvSort, because the message uses the resource name and not the field
    // name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnContinueSearch;
      MaterialButton continueSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (continueSearchButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.content;
      View decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }
      // The include is bound last, so its own missing inner views surface only after the five
      // direct children were found.
      RespondsListContentBinding binding_decoration = RespondsListContentBinding.bind(decoration);

      // The cast requires a CoordinatorLayout root. The last argument is the nested binding, not
      // the raw view found under content.
      return new FragmentRespondsToParticularOfferBinding((CoordinatorLayout) rootView, appBar,
          toolbar, continueSearchButton, descriptionText, sortText, binding_decoration);
    }
    // The local string reuses the label's name, which compiles because labels and variables live
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
