/*
 * Binds a list whose FrameLayout root holds a ProgressBar, a SwipeRefreshLayout and a
 * RecyclerView. They are found by the ids pbListLoading, srlRefresh and rvList and exposed as
 * progressBar, swipeRefreshLayout and recycler. bind checks the three in that order and throws on
 * the first one missing, naming it. emptyLayoutRootId needs no lookup because it is the root
 * itself.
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
 * Binds the views of R.layout.refreshable_list as the responds screen names them: the frame that
 * holds the list state, the progress bar, the refresh layout and the list.
 */
public final class RespondsListContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, not a separate child, so showing or hiding it changes the whole
   * layout.
   */
  @NonNull
  public final FrameLayout emptyLayoutRootId;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Takes no separate view for emptyLayoutRootId, because that field is filled from rootView.
   */
  private RespondsListContentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyLayoutRootId = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RespondsListContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbListLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and it also serves as emptyLayoutRootId, so a root of any
      // other type throws ClassCastException here.
      return new RespondsListContentBinding((FrameLayout) rootView, progressBar,
          swipeRefreshLayout, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
