/*
 * Resolves an app bar, a toolbar and a content view from an inflated ConstraintLayout root and
 * exposes them as final fields. The content view is wrapped in a RefreshableListBinding, so
 * callers reach its inner views through contentContainer. bind either returns a complete binding
 * or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class AppBarContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RefreshableListBinding contentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppBarContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull RefreshableListBinding contentContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarContentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that after a break it identifies the absent view;
    // getResourceName then turns it into a readable resource name for the exception text.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the content view is found, so a missing content view is
      // reported by this method rather than by the nested one.
      RefreshableListBinding binding_contentContainer = RefreshableListBinding.bind(contentContainer);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarContentBinding((ConstraintLayout) rootView, appBarLayout,
          binding_contentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
