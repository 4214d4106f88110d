/*
 * Binds a FrameLayout root to its three children: a RecyclerView of reviews, a FrameLayout for the
 * list state, and a ProgressBar. bind looks them up in that order. It returns a binding only when
 * all three are found and otherwise throws, naming the first id that was missing.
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
 * Binds the views of R.layout.respond_reviews_content: the reviews list of a respond's executor, its empty state and progress.
 */
public final class RespondReviewsContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final FrameLayout flReviewsState;

  @NonNull
  public final ProgressBar vReviewsProgress;

  /**
   * Private so that instances come only from bind, which has already checked each view.
   */
  private RespondReviewsContentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvReviews, @NonNull FrameLayout flReviewsState, @NonNull ProgressBar vReviewsProgress) {
    this.rootView = rootView;
    this.rvReviews = rvReviews;
    this.flReviewsState = flReviewsState;
    this.vReviewsProgress = vReviewsProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast instead of returning null: a layout without rvReviews throws with that id's
   * resource name before flReviewsState is searched.
   */
  @NonNull
  public static RespondReviewsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) break missingId;
      id = R.id.flReviewsState;
      FrameLayout flReviewsState = ViewBindings.findChildViewById(rootView, id);
      if (flReviewsState == null) break missingId;
      id = R.id.vReviewsProgress;
      ProgressBar vReviewsProgress = ViewBindings.findChildViewById(rootView, id);
      if (vReviewsProgress == null) break missingId;
      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new RespondReviewsContentBinding((FrameLayout) rootView, rvReviews, flReviewsState, vReviewsProgress);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
