/*
 * Wraps a view that has already been inflated. There is no inflate method, so the caller inflates
 * or includes the layout and passes its root to bind. bind looks up four children and keeps the
 * root as given, without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binding for an included refreshable list: its state container, progress bar, pull-to-refresh
 * layout and recycler.
 */
public final class ContentHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private: bind is the only way to build one.
   */
  private ContentHeaderBinding(@NonNull View rootView, @NonNull ViewGroup container,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null leaves the block with id naming that view. The remaining
    // lookups are skipped, so one call reports at most one missing view.
    missingId: {
      id = R.id.container;
      ViewGroup container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Reached only when all four views are non-null, which matches the @NonNull fields.
      return new ContentHeaderBinding(rootView, container, progressBar, refreshLayout, recyclerView);
    }
    // getResourceName resolves the failing id to its package:type/name form for the message. The
    // failure is thrown as NullPointerException, as in the other bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
