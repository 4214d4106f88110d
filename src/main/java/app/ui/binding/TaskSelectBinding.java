/*
 * Binds a selection screen built on a CoordinatorLayout: an app bar with toolbar, a select button,
 * and a nested refreshable list binding. bind resolves the four ids in order and hands the list
 * container to RefreshableListBinding.bind. The first id it cannot find ends in a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class TaskSelectBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final Button selectButton;

  /**
   * Nested binding for the list view found under the content id; list widgets are reached through
   * it.
   */
  public final RefreshableListBinding content;

  public final MaterialToolbar toolbar;

  private TaskSelectBinding(CoordinatorLayout root, AppBarLayout appBar, Button selectButton,
      RefreshableListBinding content, MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.selectButton = selectButton;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Lookups run appBar, btnSelect, content, toolbar. The nested list binding is built before the
   * toolbar is checked.
   */
  public static TaskSelectBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The content id is read from a different package's R class than the app's own ids.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      RefreshableListBinding binding_content = RefreshableListBinding.bind(content);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; any other root type raises ClassCastException here.
      return new TaskSelectBinding((CoordinatorLayout) rootView, appBar, selectButton,
          binding_content, toolbar);
    }
    // Shared error path for every break in the block. id holds the failed lookup, so a missing
    // toolbar yields a message ending in toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
