/*
 * Wraps a list screen whose FrameLayout root holds a progress bar and a recycler view. bind casts
 * the root first, then finds the two children in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class TaskListBinding implements ViewBinding {
  private final FrameLayout root;

  public final FrameLayout content;

  public final ProgressBar pbListLoading;

  public final RecyclerView rvList;

  private TaskListBinding(FrameLayout root, FrameLayout content, ProgressBar pbListLoading,
      RecyclerView rvList) {
    this.root = root;
    this.content = content;
    this.pbListLoading = pbListLoading;
    this.rvList = rvList;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static TaskListBinding bind(View rootView) {
    // The cast happens before any lookup, so a root of another type fails at once with
    // ClassCastException. content and root end up as the same object.
    FrameLayout content = (FrameLayout) rootView;
    int id;
    // id is set before each search. If pbListLoading exists but rvList does not, id holds
    // R.id.rvList when the block exits, and the message names rvList.
    missingId: {
      id = R.id.pbListLoading;
      ProgressBar pbListLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbListLoading != null) {
        id = R.id.rvList;
        RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList != null) {
          return new TaskListBinding((FrameLayout) rootView, content, pbListLoading, rvList);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
