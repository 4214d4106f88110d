/*
 * Maps a review form laid out under a ConstraintLayout root to typed fields. These cover an app
 * bar with a toolbar, scrollable content, the executor's photo, name and label, and a comment
 * input with its wrapper. They also cover a send button inside a buttons wrapper, a progress bar
 * and layout helpers. bind walks sixteen child ids in a fixed order, and one more field,
 * contentLayout, is the root itself rather than a lookup. The instance is built only when every
 * lookup succeeds; otherwise bind throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class ReviewFormBinding3 implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final LinearLayoutCompat buttonsWrapper;

  @androidx.annotation.NonNull
  public final AppCompatEditText commentInput;

  @androidx.annotation.NonNull
  public final TextInputLayout commentLayout;

  /**
   * Same object as rootView, so this field and getRoot() refer to the same view.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final NestedScrollView contentScrollView;

  @androidx.annotation.NonNull
  public final TextView descriptionText;

  /**
   * A Barrier only positions other views against the outer edge of a group and draws nothing; it
   * is bound like any other view.
   */
  @androidx.annotation.NonNull
  public final Barrier executorInfoBarrier;

  @androidx.annotation.NonNull
  public final TextView executorInfoLabel;

  @androidx.annotation.NonNull
  public final ImageView executorPhotoImage;

  @androidx.annotation.NonNull
  public final TextView executorNameText;

  @androidx.annotation.NonNull
  public final ProgressBar loadingProgress;

  @androidx.annotation.NonNull
  public final MaterialButton sendReviewButton;

  @androidx.annotation.NonNull
  public final MaterialToolbar toolbar;

  @androidx.annotation.NonNull
  public final View stubView;

  /**
   * A Guideline is an invisible view that fixes a position for constraints, so moving it at run
   * time shifts every view constrained to it.
   */
  @androidx.annotation.NonNull
  public final Guideline endGuideline;

  @androidx.annotation.NonNull
  public final Guideline startGuideline;

  /**
   * Parameters follow the lookup order, not field order, with contentLayout inserted fourth, and
   * the constructor call in bind must line up exactly. Many arguments share a type (three
   * TextViews, two Guidelines, two ConstraintLayouts), so a swap would still compile.
   */
  private ReviewFormBinding3(@androidx.annotation.NonNull final ConstraintLayout rootView,
      @androidx.annotation.NonNull final AppBarLayout appBar,
      @androidx.annotation.NonNull final MaterialButton sendReviewButton,
      @androidx.annotation.NonNull final LinearLayoutCompat buttonsWrapper,
      @androidx.annotation.NonNull final ConstraintLayout contentLayout,
      @androidx.annotation.NonNull final TextView descriptionText,
      @androidx.annotation.NonNull final AppCompatEditText commentInput,
      @androidx.annotation.NonNull final Barrier executorInfoBarrier,
      @androidx.annotation.NonNull final Guideline endGuideline,
      @androidx.annotation.NonNull final Guideline startGuideline,
      @androidx.annotation.NonNull final ImageView executorPhotoImage,
      @androidx.annotation.NonNull final NestedScrollView contentScrollView,
      @androidx.annotation.NonNull final ProgressBar loadingProgress,
      @androidx.annotation.NonNull final TextInputLayout commentLayout,
      @androidx.annotation.NonNull final MaterialToolbar toolbar,
      @androidx.annotation.NonNull final TextView executorInfoLabel,
      @androidx.annotation.NonNull final TextView executorNameText,
      @androidx.annotation.NonNull final View stubView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.sendReviewButton = sendReviewButton;
    this.buttonsWrapper = buttonsWrapper;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.commentInput = commentInput;
    this.executorInfoBarrier = executorInfoBarrier;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.executorPhotoImage = executorPhotoImage;
    this.contentScrollView = contentScrollView;
    this.loadingProgress = loadingProgress;
    this.commentLayout = commentLayout;
    this.toolbar = toolbar;
    this.executorInfoLabel = executorInfoLabel;
    this.executorNameText = executorNameText;
    this.stubView = stubView;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ReviewFormBinding3 bind(@androidx.annotation.NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSendReview;
      final MaterialButton sendReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (sendReviewButton == null) {
        break missingId;
      }

      id = R.id.buttonsWrapper;
      final LinearLayoutCompat buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      // Taken from the root itself because the lookups search the root's descendants. It sits
      // after three lookups, so a wrong root type fails with ClassCastException only when those
      // three ids exist. Otherwise the missing-view error comes first.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.description;
      final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.etComment;
      final AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.executorInfoBarrier;
      final Barrier executorInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoBarrier == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivExecutorPhoto;
      final ImageView executorPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (executorPhotoImage == null) {
        break missingId;
      }

      // Lookups search every descendant of the root, so views inside this scroll view are found by
      // the same root-based calls as views outside it.
      id = R.id.nsvContent;
      final NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      final ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tilComment;
      final TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvExecutorInfoLabel;
      final TextView executorInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (executorInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvExecutorName;
      final TextView executorNameText = ViewBindings.findChildViewById(rootView, id);
      if (executorNameText == null) {
        break missingId;
      }

      id = R.id.vStub;
      final View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The root is passed twice: cast once as rootView and again as contentLayout.
      return new ReviewFormBinding3((ConstraintLayout) rootView, appBar, sendReviewButton,
          buttonsWrapper, contentLayout, descriptionText, commentInput, executorInfoBarrier,
          endGuideline, startGuideline, executorPhotoImage, contentScrollView, loadingProgress,
          commentLayout, toolbar, executorInfoLabel, executorNameText, stubView);
    }
    // For example, if btnSendReview is missing, appBar has already been found, the message ends in
    // :id/btnSendReview, and the remaining fourteen ids are never searched.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
