/*
 * Binds the directions list layout and can also inflate it. It serves as a standalone binding and,
 * through bind, as the nested content of FragmentChooseDirectionsBinding. inflate creates the
 * view, optionally adds it to the parent, then hands it to bind, which fills all four fields or
 * throws.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.layout_directions_list: the list, its refresh layout, the progress and the container of the empty state.
 */
public final class DirectionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as ProgressBar, so the view the layout carries under R.id.errorTextView must be a
   * ProgressBar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar errorTextView;

  private DirectionsListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rootContainer, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull ProgressBar errorTextView) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.errorTextView = errorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false makes LayoutInflater return the layout's own root while
   * still using parent for its layout params, so bind receives the LinearLayout and not parent.
   * addView then attaches it by hand when asked. With attachToParent true, a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static DirectionsListBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_directions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rootContainer, swipeRefresh, recyclerView and errorTextView in that order, and returns
   * only when all four are found. The root must be a LinearLayout.
   */
  @NonNull
  public static DirectionsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rootContainer;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      ProgressBar errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      return new DirectionsListBinding((LinearLayout) rootView, rootContainer, swipeRefresh, recyclerView, errorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
