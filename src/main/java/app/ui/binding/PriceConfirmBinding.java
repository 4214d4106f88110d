/*
 * Binds a confirmation panel: a title and description, an anchor icon, a custom price input view,
 * a confirm button and two vertical guidelines, all under a ConstraintLayout root. bind resolves
 * the seven children by ID, stops at the first one missing and reports it in a
 * NullPointerException. Otherwise it wraps them in a binding whose fields never change after
 * construction.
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

import ru.syneren.youfix.ui.base.view.YoufixTextInput;

public final class PriceConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmPriceButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView anchorIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final YoufixTextInput priceInput;

  /**
   * Parameters mirror the public fields one to one; the root is the only one kept private.
   */
  private PriceConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmPriceButton, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView anchorIcon,
      @NonNull TextView descriptionText, @NonNull TextView titleText,
      @NonNull YoufixTextInput priceInput) {
    this.rootView = rootView;
    this.confirmPriceButton = confirmPriceButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorIcon = anchorIcon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.priceInput = priceInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Seven IDs are tried from top to bottom; the first null result breaks out of this block with
    // id still set to that ID.
    missingId: {
      id = R.id.btnConfirmPrice;
      MaterialButton confirmPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmPriceButton == null) {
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

      id = R.id.ivAnchor;
      ImageView anchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorIcon == null) {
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

      id = R.id.ytiPrice;
      // This is the last lookup, so a missing price input is reported only when all six other
      // views exist.
      YoufixTextInput priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root of another type surfaces as a
      // ClassCastException, not as a missing-view message.
      return new PriceConfirmBinding((ConstraintLayout) rootView, confirmPriceButton, endGuideline,
          startGuideline, anchorIcon, descriptionText, titleText, priceInput);
    }
    // For a missing price input, the message ends with the fully qualified name of ytiPrice, in
    // the form package:id/ytiPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
