/*
 * Gives typed access to a confirmation layout with a ConstraintLayout root: an OK button, a
 * divider, a frame container, a scroll view, and header and description text. Only bind is
 * offered, so the caller must pass a view already inflated from the matching layout. Several
 * fields are stored under names that differ from their layout IDs; for example, btnOk becomes
 * okButton and divPicShift becomes divider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ReviewAcceptedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton okButton;

  /**
   * This field holds the view found under R.id.divPicShift. When editing the layout, go by this
   * ID, not by the field name.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout reviewRequestAcceptedLayout;

  @NonNull
  public final ScrollView descriptionScroll;

  /**
   * The value comes from R.id.tvDescription. Other bindings here use the same ID name, which does
   * not clash because findChildViewById searches only below the given root.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerText;

  private ReviewAcceptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton okButton, @NonNull View divider,
      @NonNull FrameLayout reviewRequestAcceptedLayout, @NonNull ScrollView descriptionScroll,
      @NonNull TextView descriptionText, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.divider = divider;
    this.reviewRequestAcceptedLayout = reviewRequestAcceptedLayout;
    this.descriptionScroll = descriptionScroll;
    this.descriptionText = descriptionText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewAcceptedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run btnOk, divPicShift, flReviewRequestAccepted, svDescription, tvDescription,
    // tvHeader. If two of these are missing, only the earlier one in this list is reported.
    missingId: {
      id = R.id.btnOk;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.divPicShift;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flReviewRequestAccepted;
      FrameLayout reviewRequestAcceptedLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewRequestAcceptedLayout == null) {
        break missingId;
      }

      id = R.id.svDescription;
      ScrollView descriptionScroll = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScroll == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new ReviewAcceptedBinding((ConstraintLayout) rootView, okButton, divider,
          reviewRequestAcceptedLayout, descriptionScroll, descriptionText, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
