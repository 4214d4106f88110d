/*
 * Binds the create-offer screen. bind finds an app bar, a toolbar, a main action button, a scroll
 * view, a linear container, a progress bar and a plain view under a coordinator root, and stores
 * them with the root in public final fields. Each lookup is checked before the next, so the first
 * missing id stops binding and is named in the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class CreateOfferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton createOfferButton;

  /**
   * Same object as the root view: bind sets it from the root itself, not from a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout constructorContainer;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View stubView;

  private CreateOfferBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton createOfferButton, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout constructorContainer, @NonNull NestedScrollView contentScroll,
      @NonNull ProgressBar loadingProgress, @NonNull MaterialToolbar toolbar,
      @NonNull View stubView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.createOfferButton = createOfferButton;
    this.coordinator = coordinator;
    this.constructorContainer = constructorContainer;
    this.contentScroll = contentScroll;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches below rootView and returns null when nothing matches; a match
      // of another class fails with ClassCastException at this assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnMainActionCreateOffer;
      MaterialButton createOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (createOfferButton == null) {
        break missingId;
      }

      // No lookup is needed because the coordinator is the root; this cast throws
      // ClassCastException for a non-coordinator root before any later id is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.llConstructorContainer;
      LinearLayout constructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (constructorContainer == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      return new CreateOfferBinding((CoordinatorLayout) rootView, appBar, createOfferButton,
          coordinator, constructorContainer, contentScroll, loadingProgress, toolbar, stubView);
    }
    // The id left by the failing lookup becomes its full resource name; for example, when the
    // scroll view is absent, the name ends in id/nsvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
