/*
 * Binds a review form laid out in a ConstraintLayout. bind finds a comment field and its text
 * input layout, a rating bar, an executor photo and six text views. It also finds two vertical
 * guidelines and two barriers, and stores these fourteen children plus the root in public final
 * fields. Lookups run in a fixed order, each checked before the next, and the first missing id is
 * reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.willy.ratingbar.BaseRatingBar;

import mx.youfix.client.R;

public final class ReviewFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText commentEdit;

  /**
   * Barrier and Guideline are ConstraintLayout helpers; here they are fetched like any other view,
   * so the layout must declare them with these ids or bind fails.
   */
  @NonNull
  public final Barrier executorInfoBarrier;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView executorPhotoImage;

  /**
   * Declared as BaseRatingBar, so the view with id ratingBar must be that class or a subclass; any
   * other class fails with ClassCastException in bind.
   */
  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final Barrier ratingButtonsTopBarrier;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextView executorInfoLabelText;

  @NonNull
  public final TextView executorNameText;

  @NonNull
  public final TextView offerDescriptionText;

  @NonNull
  public final TextView offerInfoLabelText;

  @NonNull
  public final TextView offerTitleText;

  @NonNull
  public final TextView rateLabelText;

  /**
   * Private, so instances come only from bind, which reaches this constructor only after every
   * child lookup returned a view.
   */
  private ReviewFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText commentEdit, @NonNull Barrier executorInfoBarrier,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView executorPhotoImage, @NonNull BaseRatingBar ratingBar,
      @NonNull Barrier ratingButtonsTopBarrier, @NonNull TextInputLayout commentLayout,
      @NonNull TextView executorInfoLabelText, @NonNull TextView executorNameText,
      @NonNull TextView offerDescriptionText, @NonNull TextView offerInfoLabelText,
      @NonNull TextView offerTitleText, @NonNull TextView rateLabelText) {
    this.rootView = rootView;
    this.commentEdit = commentEdit;
    this.executorInfoBarrier = executorInfoBarrier;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.executorPhotoImage = executorPhotoImage;
    this.ratingBar = ratingBar;
    this.ratingButtonsTopBarrier = ratingButtonsTopBarrier;
    this.commentLayout = commentLayout;
    this.executorInfoLabelText = executorInfoLabelText;
    this.executorNameText = executorNameText;
    this.offerDescriptionText = offerDescriptionText;
    this.offerInfoLabelText = offerInfoLabelText;
    this.offerTitleText = offerTitleText;
    this.rateLabelText = rateLabelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit field is looked up before its TextInputLayout; both are matched anywhere below
      // the root, so neither needs to be a direct child.
      id = R.id.etComment;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.executorInfoBarrier;
      Barrier executorInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoBarrier == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivExecutorPhoto;
      ImageView executorPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (executorPhotoImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingButtonsTopBarrier;
      Barrier ratingButtonsTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ratingButtonsTopBarrier == null) {
        break missingId;
      }

      id = R.id.tilComment;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.tvExecutorInfoLabel;
      TextView executorInfoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoLabelText == null) {
        break missingId;
      }

      // tvExecutorName is also used by the executor review card, but each bind searches only its
      // own root, so the two layouts do not interfere.
      id = R.id.tvExecutorName;
      TextView executorNameText = ViewBindings.findChildViewById(rootView, id);
      if (executorNameText == null) {
        break missingId;
      }

      id = R.id.tvOfferDescription;
      TextView offerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (offerDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvOfferInfoLabel;
      TextView offerInfoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (offerInfoLabelText == null) {
        break missingId;
      }

      id = R.id.tvOfferTitle;
      TextView offerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (offerTitleText == null) {
        break missingId;
      }

      id = R.id.tvRateLabel;
      TextView rateLabelText = ViewBindings.findChildViewById(rootView, id);
      if (rateLabelText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which differs from the lookup order; swapping
      // two arguments of the same type, such as the two guidelines or the two barriers, would
      // still compile but bind the wrong views.
      return new ReviewFormBinding((ConstraintLayout) rootView, commentEdit, executorInfoBarrier,
          endGuideline, startGuideline, executorPhotoImage, ratingBar, ratingButtonsTopBarrier,
          commentLayout, executorInfoLabelText, executorNameText, offerDescriptionText,
          offerInfoLabelText, offerTitleText, rateLabelText);
    }
    // Reached only through a break; for example, if ratingButtonsTopBarrier is absent, id holds
    // that id and later lookups such as tilComment never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
