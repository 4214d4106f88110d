/*
 * Holds references to a confirmation layout under a ConstraintLayout root: cancel and delete
 * buttons, a progress bar, two guidelines, an image and two texts. bind searches the root's
 * descendants for eight ids in a fixed order and builds the binding only if all are found.
 * Otherwise it throws a NullPointerException carrying the resource name of the first absent id.
 * There is no inflate method, so callers supply a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class DeleteConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView anchorImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private DeleteConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton deleteButton,
      @NonNull ConstraintLayout container, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView anchorImage,
      @NonNull ProgressBar loadingBar, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.container = container;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorImage = anchorImage;
    this.loadingBar = loadingBar;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If both buttons are missing, only btnCancel
      // is named, because the first break ends the search.
      id = R.id.btnCancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // container is the root itself, cast after the two button lookups. A root of another type
      // throws ClassCastException at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // RefreshableListBinding uses the same id name for its own progress bar. Each lookup
      // searches only below the root passed to bind, so which bar is found depends on that root.
      id = R.id.pbListLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DeleteConfirmationBinding((ConstraintLayout) rootView, cancelButton, deleteButton,
          container, endGuideline, startGuideline, anchorImage, loadingBar, descriptionText,
          titleText);
    }
    // getResourceName returns the id's name in package:type/name form, and it is appended to the
    // fixed prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
