/*
 * Binds a paged list view whose FrameLayout root holds a RecyclerView, a FrameLayout named loader
 * and a ProgressBar. bind looks up list, loader and progress in that order. All three are
 * required, and the first absent one ends the lookup with a NullPointerException naming its id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.view_paged_list_content.
 */
public final class ViewPagedListContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final ProgressBar progress;

  private ViewPagedListContentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list, @NonNull FrameLayout loader, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.list = list;
    this.loader = loader;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagedListContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed;
      // for example, if list and loader exist but progress does not, the message names the
      // progress id.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ViewPagedListContentBinding((FrameLayout) rootView, list, loader, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
