/*
 * Inflates or binds a bottom sheet layout with a ConstraintLayout root and exposes its action
 * button, two guidelines, an image and two texts. Both inflate overloads pass the inflated root to
 * bind. bind looks up each child by id in a set order and throws a NullPointerException naming the
 * first id not found. The root is stored twice, as the private root for getRoot and as the public
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class BottomSheetCreateOfferAuthSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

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

  private BottomSheetCreateOfferAuthSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout container,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView anchorImage, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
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
  public static BottomSheetCreateOfferAuthSuggestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout parameters from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCreateOfferAuthSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false for attaching so that the call returns the layout's own root for
    // bind; with true, LayoutInflater would return the parent instead. Attaching, when requested,
    // is done by hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_create_offer_auth_suggestion, parent, false);
    // attachToParent true needs a non-null parent, because with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCreateOfferAuthSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type is reported as a
      // ClassCastException only after btnAction was found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The guidelines are required children too, so a layout missing either one fails to bind.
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

      return new BottomSheetCreateOfferAuthSuggestionBinding((ConstraintLayout) rootView,
          actionButton, container, endGuideline, startGuideline, anchorImage, descriptionText,
          titleText);
    }
    // Example: if btnAction and both guidelines are found but ivAnchor is missing, id holds
    // R.id.ivAnchor and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
