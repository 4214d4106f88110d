/*
 * Gives typed access to a price input and its confirm button inside an already inflated bottom
 * sheet. bind checks both ids and hands them, with the root, to the private constructor, and
 * getRoot returns that root.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import mx.youfix.client.R;
import ru.syneren.youfix.ui.base.view.YoufixTextInput;

/**
 * Binds the views of R.layout.bottom_sheet_edit_diagnostics_price: the price input and its confirm button.
 */
public final class BottomSheetEditDiagnosticsPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as YoufixTextInput, so the view the layout carries under R.id.priceInput must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final YoufixTextInput priceInput;

  @NonNull
  public final MaterialButton confirmPriceButton;

  private BottomSheetEditDiagnosticsPriceBinding(@NonNull LinearLayout rootView, @NonNull YoufixTextInput priceInput, @NonNull MaterialButton confirmPriceButton) {
    this.rootView = rootView;
    this.priceInput = priceInput;
    this.confirmPriceButton = confirmPriceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * priceInput is looked up before confirmPriceButton, so when both are missing the error names
   * priceInput. The root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static BottomSheetEditDiagnosticsPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.priceInput;
      YoufixTextInput priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) break missingId;
      id = R.id.confirmPriceButton;
      MaterialButton confirmPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmPriceButton == null) break missingId;
      return new BottomSheetEditDiagnosticsPriceBinding((LinearLayout) rootView, priceInput, confirmPriceButton);
    }
    // Turns the numeric id into its resource name, so the NullPointerException message says which
    // view the layout lacks.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
