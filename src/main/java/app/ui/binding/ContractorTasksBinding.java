/*
 * Binds the contractor task list screen: an app bar with toolbar, a tab strip, a frame that holds
 * tab content, a loading bar and a stub view. bind looks up the six children in sequence and
 * builds the binding only if every one is found. Otherwise it throws a NullPointerException naming
 * the first missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ContractorTasksBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppBarLayout appBar;

  /**
   * Container found by flTabContainer; this class only holds the reference and fills it with
   * nothing.
   */
  public final FrameLayout tabContainer;

  public final ProgressBar progressBar;

  public final TabLayout tabLayout;

  public final MaterialToolbar toolbar;

  /**
   * Looked up as a plain View, so its concrete type is not checked.
   */
  public final View stub;

  private ContractorTasksBinding(ConstraintLayout root, AppBarLayout appBar,
      FrameLayout tabContainer, ProgressBar progressBar, TabLayout tabLayout,
      MaterialToolbar toolbar, View stub) {
    this.root = root;
    this.appBar = appBar;
    this.tabContainer = tabContainer;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.stub = stub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The labelled block lets each failed check share one error path. Break leaves the block with id
   * set to the view that was not found, and no later lookups run.
   */
  public static ContractorTasksBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.flTabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.pbListLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tlMyTasksContractorTabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the inflated root has another type.
      return new ContractorTasksBinding((ConstraintLayout) rootView, appBar, tabContainer,
          progressBar, tabLayout, toolbar, stub);
    }
    // Resolves the numeric id to its full resource name, so the message shows the layout id rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
