/*
 * Binds a ConstraintLayout warranty form: a days input and its TextInputLayout, a confirm button,
 * an anchor icon, two guidelines and two text views. bind checks the eight children in declaration
 * order and either returns a binding with every field set or throws NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class WarrantyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * daysInput and daysLayout come from separate ids, etDays and tilDays, so renaming either one in
   * the layout breaks bind on its own.
   */
  @NonNull
  public final AppCompatEditText daysInput;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView anchorIcon;

  @NonNull
  public final TextInputLayout daysLayout;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView warranty;

  private WarrantyBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton confirmButton, @NonNull final AppCompatEditText daysInput,
      @NonNull final Guideline endGuideline, @NonNull final Guideline startGuideline,
      @NonNull final ImageView anchorIcon, @NonNull final TextInputLayout daysLayout,
      @NonNull final TextView explanation, @NonNull final TextView warranty) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.daysInput = daysInput;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorIcon = anchorIcon;
    this.daysLayout = daysLayout;
    this.explanation = explanation;
    this.warranty = warranty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order follows the constructor, e.g. if only tilDays is absent, the button, input, both
   * guidelines and ivAnchor are found first, then the search stops and the message names tilDays.
   */
  @NonNull
  public static WarrantyBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnConfirmWarranty;
      final MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.etDays;
      final AppCompatEditText daysInput = ViewBindings.findChildViewById(rootView, id);
      if (daysInput == null) {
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

      id = R.id.ivAnchor;
      final ImageView anchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorIcon == null) {
        break missingId;
      }

      id = R.id.tilDays;
      final TextInputLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      final TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.tvWarranty;
      final TextView warranty = ViewBindings.findChildViewById(rootView, id);
      if (warranty == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight children are found, so a wrong
      // root type fails here with ClassCastException.
      return new WarrantyBinding((ConstraintLayout) rootView, confirmButton, daysInput, endGuideline,
          startGuideline, anchorIcon, daysLayout, explanation, warranty);
    }
    // Only reached via break; id is the failing lookup's id, and getResourceName throws
    // Resources.NotFoundException itself if that id is unknown.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
