/*
 * Binds a welcome bonus layout under a ConstraintLayout root with a continue button, two
 * guidelines, a background image, and a title and description. bind finds six children in a fixed
 * order and builds the binding only if all exist; otherwise it throws a NullPointerException with
 * the first missing id's resource name. Unlike the dialog bindings, it has no container field, so
 * the root is reached only through getRoot.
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

public final class WelcomeBonusDepositedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private WelcomeBonusDepositedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView backgroundImage,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.backgroundImage = backgroundImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBonusDepositedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The guidelines are required views here too, so a layout without them fails at bind time.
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

      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The text ids here are specific to this screen rather than the shared tvTitle and
      // tvDescription, so a layout that uses the shared ids fails to bind.
      id = R.id.tvWelcomeBonusDepositedDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvWelcomeBonusDepositedTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes only after all six lookups succeed, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new WelcomeBonusDepositedBinding((ConstraintLayout) rootView, continueButton,
          endGuideline, startGuideline, backgroundImage, descriptionText, titleText);
    }
    // This line is reached only through a break, so id holds the last id assigned, which is the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
