/*
 * Builds or attaches to an executor review card whose root is a MaterialCardView. inflate creates
 * the card from its layout and hands it to bind. bind finds a stats container, a guideline view,
 * an avatar image and six text views, and stores each in a public final field. bind can also be
 * called on a card inflated elsewhere, and it stops at the first absent id, which is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class ExecutorReviewCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat executorStats;

  @NonNull
  public final View guideline;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView documentsValidatedText;

  @NonNull
  public final AppCompatTextView executorNameText;

  @NonNull
  public final AppCompatTextView newExecutorText;

  @NonNull
  public final AppCompatTextView offersCountText;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final AppCompatTextView reviewRequestText;

  private ExecutorReviewCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayoutCompat executorStats, @NonNull View guideline,
      @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView documentsValidatedText,
      @NonNull AppCompatTextView executorNameText, @NonNull AppCompatTextView newExecutorText,
      @NonNull AppCompatTextView offersCountText, @NonNull AppCompatTextView ratingText,
      @NonNull AppCompatTextView reviewRequestText) {
    this.rootView = rootView;
    this.executorStats = executorStats;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.documentsValidatedText = documentsValidatedText;
    this.executorNameText = executorNameText;
    this.newExecutorText = newExecutorText;
    this.offersCountText = offersCountText;
    this.ratingText = ratingText;
    this.reviewRequestText = reviewRequestText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecutorReviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself, which bind needs as its root,
    // while passing parent still lets the inflater build layout parameters from it.
    View root = inflater.inflate(R.layout.item_executor_to_review_card, parent, false);
    // Attaching by hand after inflation keeps the returned binding wrapped around the card rather
    // than the parent; when attachToParent is false, the card is not added to any parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes this throw, so inflate never returns a partial binding; when
    // attachToParent was true, the card has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static ExecutorReviewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order; if several ids are absent, only the first in this order is
      // reported, so executorStats is reported before any of the others.
      id = R.id.executorStats;
      LinearLayoutCompat executorStats = ViewBindings.findChildViewById(rootView, id);
      if (executorStats == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tvDocumentsValidated;
      AppCompatTextView documentsValidatedText = ViewBindings.findChildViewById(rootView, id);
      if (documentsValidatedText == null) {
        break missingId;
      }

      id = R.id.tvExecutorName;
      AppCompatTextView executorNameText = ViewBindings.findChildViewById(rootView, id);
      if (executorNameText == null) {
        break missingId;
      }

      id = R.id.tvNewExecutor;
      AppCompatTextView newExecutorText = ViewBindings.findChildViewById(rootView, id);
      if (newExecutorText == null) {
        break missingId;
      }

      id = R.id.tvOffersCount;
      AppCompatTextView offersCountText = ViewBindings.findChildViewById(rootView, id);
      if (offersCountText == null) {
        break missingId;
      }

      id = R.id.tvRating;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tvReviewRequest;
      AppCompatTextView reviewRequestText = ViewBindings.findChildViewById(rootView, id);
      if (reviewRequestText == null) {
        break missingId;
      }

      // The MaterialCardView cast comes last, after all nine children are found.
      return new ExecutorReviewCardBinding((MaterialCardView) rootView, executorStats, guideline,
          avatarImage, documentsValidatedText, executorNameText, newExecutorText, offersCountText,
          ratingText, reviewRequestText);
    }
    // Reached only through a break; id then names the view that was not found, for example
    // R.id.tvRating if the rating text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
