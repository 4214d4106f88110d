/*
 * Gives typed access to the views of an order screen whose root is a ConstraintLayout: sixteen
 * children found by ID, plus the root itself as rootLayout. bind looks the children up in a fixed
 * order and stops at the first absent one, reporting its resource name. Otherwise it passes
 * everything to the private constructor, and getRoot returns the same root. secondaryButton is
 * typed only as TextView and the two dividers only as View, so code using them gets just those
 * types' methods without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class OrderReviewBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton primaryButton;

  /**
   * Typed as TextView, so the lookup for btnSecondary accepts any TextView subclass, a plain
   * TextView included.
   */
  public final TextView secondaryButton;

  /**
   * The same object as root, exposed as a separate public field.
   */
  public final ConstraintLayout rootLayout;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final ImageView anchorImage;

  public final ProgressBar loadingProgress;

  public final RecyclerView imagesList;

  public final TextView clientComment;

  public final TextView clientCommentTitle;

  public final TextView executorComment;

  public final TextView executorCommentTitle;

  public final TextView imagesTitle;

  public final TextView status;

  public final TextView title;

  /**
   * Typed as View, so the divider IDs may refer to any kind of view without a cast failing at the
   * assignment.
   */
  public final View bottomSecondaryDivider;

  public final View topSecondaryDivider;

  private OrderReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull TextView secondaryButton,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView anchorImage,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView imagesList,
      @NonNull TextView clientComment, @NonNull TextView clientCommentTitle,
      @NonNull TextView executorComment, @NonNull TextView executorCommentTitle,
      @NonNull TextView imagesTitle, @NonNull TextView status, @NonNull TextView title,
      @NonNull View bottomSecondaryDivider, @NonNull View topSecondaryDivider) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.rootLayout = rootLayout;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorImage = anchorImage;
    this.loadingProgress = loadingProgress;
    this.imagesList = imagesList;
    this.clientComment = clientComment;
    this.clientCommentTitle = clientCommentTitle;
    this.executorComment = executorComment;
    this.executorCommentTitle = executorCommentTitle;
    this.imagesTitle = imagesTitle;
    this.status = status;
    this.title = title;
    this.bottomSecondaryDivider = bottomSecondaryDivider;
    this.topSecondaryDivider = topSecondaryDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnPrimary;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Runs after the two button lookups. If those succeed but the root is not a
      // ConstraintLayout, ClassCastException is thrown here, bypassing the missing-ID message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.ivAnchor;
      ImageView anchorImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorImage == null) {
        break missingId;
      }

      id = R.id.pbListLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      id = R.id.tvClientComment;
      TextView clientComment = ViewBindings.findChildViewById(rootView, id);
      if (clientComment == null) {
        break missingId;
      }

      id = R.id.tvClientCommentTitle;
      TextView clientCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (clientCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvExecutorComment;
      TextView executorComment = ViewBindings.findChildViewById(rootView, id);
      if (executorComment == null) {
        break missingId;
      }

      id = R.id.tvExecutorCommentTitle;
      TextView executorCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (executorCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvImagesTitle;
      TextView imagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (imagesTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBottomSecondaryBtnDivider;
      View bottomSecondaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSecondaryDivider == null) {
        break missingId;
      }

      id = R.id.vTopSecondaryBtnDivider;
      View topSecondaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (topSecondaryDivider == null) {
        break missingId;
      }

      // The root is cast a second time; it is the same object as rootLayout, so the first and
      // fourth constructor arguments are identical.
      return new OrderReviewBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          rootLayout, endGuideline, startGuideline, anchorImage, loadingProgress, imagesList,
          clientComment, clientCommentTitle, executorComment, executorCommentTitle, imagesTitle,
          status, title, bottomSecondaryDivider, topSecondaryDivider);
    }
    // Only a break reaches this point, so id is the first ID in lookup order whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
