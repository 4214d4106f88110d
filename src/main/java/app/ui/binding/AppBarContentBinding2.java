/*
 * Binds a CoordinatorLayout root holding an app bar with a toolbar, plus a content view that is
 * wrapped in its own ContentHeaderBinding rather than exposed as a raw view.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

public final class AppBarContentBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  /**
   * The same object as rootView, exposed publicly under a second name.
   */
  public final CoordinatorLayout coordinator;

  public final ContentHeaderBinding content;

  public final MaterialToolbar toolbar;

  private AppBarContentBinding2(CoordinatorLayout rootView, AppBarLayout appBar,
      CoordinatorLayout coordinator, ContentHeaderBinding content, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AppBarContentBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast happens after only the app bar lookup, so a root of the wrong type fails here
      // with ClassCastException before the remaining ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The id comes from the com.appsflyer R class, not the app's own. The found view is passed
      // to ContentHeaderBinding.bind, and the result is stored in the content field.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentHeaderBinding binding_content = ContentHeaderBinding.bind(content);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarContentBinding2((CoordinatorLayout) rootView, appBar, coordinator,
          binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
