/*
 * Binds a dialog layout under a ConstraintLayout root with cancel and primary buttons, two
 * vertical guidelines, an anchor image, and title and description texts. bind searches the root
 * for seven children in a fixed order and casts the root once to serve as the container. The
 * instance is built only when all seven are present; otherwise bind throws a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class TwoButtonDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView anchorImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private TwoButtonDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton primaryButton,
      @NonNull ConstraintLayout container, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView anchorImage,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.primaryButton = primaryButton;
    this.container = container;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorImage = anchorImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Both buttons are searched before anything else, so a layout that lacks both a button and a
      // guideline reports the button.
      id = R.id.btnCancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // container and rootView are the same view. The cast here throws ClassCastException for a
      // root that is not a ConstraintLayout, but only after both buttons were found.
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
      // A view with this id that is not an ImageView throws ClassCastException at this assignment,
      // because the lookup's type comes from the declared variable.
      ImageView anchorImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorImage == null) {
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

      return new TwoButtonDialogBinding((ConstraintLayout) rootView, cancelButton, primaryButton,
          container, endGuideline, startGuideline, anchorImage, descriptionText, titleText);
    }
    // Example: with every view except tvTitle present, all six earlier checks pass, id holds
    // R.id.tvTitle, and the thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
