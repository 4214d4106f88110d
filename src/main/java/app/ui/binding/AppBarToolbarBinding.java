/*
 * Gives typed access to a layout whose root is a CoordinatorLayout holding an app bar, a toolbar
 * and a panel wrapped in a nested RefreshableListBinding. bind resolves the app bar, then the
 * content panel, then the toolbar, and exposes the root twice: as the private rootView and as the
 * public contentContainer.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class AppBarToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout contentContainer;

  @NonNull
  public final RefreshableListBinding toolbarPanel;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppBarToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout contentContainer, @NonNull RefreshableListBinding toolbarPanel,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.toolbarPanel = toolbarPanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The content container is the root view itself, so it is cast rather than searched for. If
      // the root is not a CoordinatorLayout, the cast throws ClassCastException before the later
      // lookups run.
      CoordinatorLayout contentContainer = (CoordinatorLayout) rootView;

      id = com.appsflyer.R.id.content;
      View toolbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPanel == null) {
        break missingId;
      }
      // The view found under the content ID is handed to the nested binding, so its children are
      // reached through toolbarPanel.
      RefreshableListBinding binding_toolbarPanel = RefreshableListBinding.bind(toolbarPanel);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarToolbarBinding((CoordinatorLayout) rootView, appBar, contentContainer,
          binding_toolbarPanel, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
