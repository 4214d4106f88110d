/*
 * Wraps one review list item whose root is a card view, exposing nine child views as final fields.
 * inflate creates the item and calls bind. bind finds each child under the card in a fixed order
 * and either builds the binding or throws naming the first missing id. Callers that already have
 * an inflated item can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.willy.ratingbar.BaseRatingBar;

import mx.youfix.client.R;

/**
 * Immutable once built. Each field is fixed to the view found by the id of the same name.
 */
public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier commentBarrier;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  /**
   * The rating view type comes from an external rating bar library, and the layout must use that
   * type or a subclass for the lookup to succeed.
   */
  @NonNull
  public final BaseRatingBar srbRatingReviewItem;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCommentValue;

  @NonNull
  public final TextView tvMore;

  /**
   * Plain View type, so any view with the vCommentDivider id satisfies it.
   */
  @NonNull
  public final View vCommentDivider;

  private ReviewItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier commentBarrier, @NonNull TextView commentLabel,
      @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
      @NonNull BaseRatingBar srbRatingReviewItem, @NonNull TextView tvCategory,
      @NonNull TextView tvCommentValue, @NonNull TextView tvMore, @NonNull View vCommentDivider) {
    this.rootView = rootView;
    this.commentBarrier = commentBarrier;
    this.commentLabel = commentLabel;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.srbRatingReviewItem = srbRatingReviewItem;
    this.tvCategory = tvCategory;
    this.tvCommentValue = tvCommentValue;
    this.tvMore = tvMore;
    this.vCommentDivider = vCommentDivider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the item is added to parent. When false, the caller can add it
   * later, as list adapters do, while parent still supplies layout params.
   */
  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the card root that bind needs. Passing
    // true would return parent instead.
    View root = inflater.inflate(R.layout.full_reviews_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Precondition: rootView is a MaterialCardView with all nine ids beneath it. If commentLabel
    // and tvMore are both missing, only commentLabel is reported, since it is checked first.
    missingId: {
      id = R.id.commentBarrier;
      Barrier commentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (commentBarrier == null) {
        break missingId;
      }

      id = R.id.commentLabel;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.srbRatingReviewItem;
      BaseRatingBar srbRatingReviewItem = ViewBindings.findChildViewById(rootView, id);
      if (srbRatingReviewItem == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCommentValue;
      TextView tvCommentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentValue == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vCommentDivider;
      View vCommentDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCommentDivider == null) {
        break missingId;
      }

      // The card cast comes last, so a root of another type throws ClassCastException only after
      // all nine children were found.
      return new ReviewItemBinding((MaterialCardView) rootView, commentBarrier, commentLabel,
          glEndVertical, glStartVertical, srbRatingReviewItem, tvCategory, tvCommentValue, tvMore,
          vCommentDivider);
    }
    // Turns the failing id into its resource name, for example one ending in id/tvMore, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
