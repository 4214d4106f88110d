/*
 * Binds the force-match requests content, mapping layout ids that follow one naming scheme onto
 * fields that follow another, for example R.id.rvForceMatchRequests onto recyclerView. bind checks
 * the four ids in order and either builds the binding with the FrameLayout root or throws, naming
 * the first missing id. getRoot returns that root.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.force_match_requests_content: the list of force-match requests.
 */
public final class ForceMatchRequestsContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Field names differ from ids here: this one is filled from R.id.flForceMatchRequestsState.
   */
  @NonNull
  public final FrameLayout emptyStateStub;

  /**
   * Filled from R.id.pbForceMatchRequests, and typed as ProgressBar.
   */
  @NonNull
  public final ProgressBar componentHolder;

  private ForceMatchRequestsContentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout emptyStateStub, @NonNull ProgressBar componentHolder) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.emptyStateStub = emptyStateStub;
    this.componentHolder = componentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is swipe refresh, list, state container, then progress, so with several views
   * missing the error names the earliest of these.
   */
  @NonNull
  public static ForceMatchRequestsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.srlForceMatchRequests;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rvForceMatchRequests;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.flForceMatchRequestsState;
      FrameLayout emptyStateStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateStub == null) {
        break missingId;
      }

      id = R.id.pbForceMatchRequests;
      ProgressBar componentHolder = ViewBindings.findChildViewById(rootView, id);
      if (componentHolder == null) {
        break missingId;
      }

      return new ForceMatchRequestsContentBinding((FrameLayout) rootView, swipeRefreshLayout,
          recyclerView, emptyStateStub, componentHolder);
    }
    // Example: a layout without R.id.srlForceMatchRequests fails on the first lookup, and that
    // id's resource name goes into the message, even though the field is called
    // swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
