/*
 * Binds the inflated list part of the categories screen; FragmentCategoriesBinding holds it as a
 * nested binding built from its content view. bind checks the progress view and then the list, and
 * getRoot returns the FrameLayout root.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the list part of the categories screen: the list and the progress shown over it.
 */
public final class CategoriesContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  private CategoriesContentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns only when both views exist; otherwise the labelled block is left at the first null and
   * the error path below runs. The root must be a FrameLayout for the cast.
   */
  @NonNull
  public static CategoriesContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CategoriesContentBinding((FrameLayout) rootView, loadingView, recyclerView);
    }
    // Example: with loadingView found and recyclerView absent, id is R.id.recyclerView, and that
    // name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
