/*
 * Binds a warranty section layout. It looks up the extended-description, title and duration text
 * views under the given root and keeps them with the root ConstraintLayout. bind checks them in
 * that order and throws a NullPointerException naming the first absent ID. There is no inflate, so
 * callers pass a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * All three fields are final TextViews. A new view in the layout needs a field, a constructor
 * argument and a lookup in bind.
 */
public final class WarrantyBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExtendedWarrantyDescription;

  @NonNull
  public final TextView tvWarranty;

  @NonNull
  public final TextView tvWarrantyDuration;

  private WarrantyBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView tvExtendedWarrantyDescription, @NonNull final TextView tvWarranty,
      @NonNull final TextView tvWarrantyDuration) {
    this.rootView = rootView;
    this.tvExtendedWarrantyDescription = tvExtendedWarrantyDescription;
    this.tvWarranty = tvWarranty;
    this.tvWarrantyDuration = tvWarrantyDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarrantyBinding2 bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvExtendedWarrantyDescription;
      final TextView tvExtendedWarrantyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendedWarrantyDescription == null) {
        break missingId;
      }

      id = R.id.tvWarranty;
      final TextView tvWarranty = ViewBindings.findChildViewById(rootView, id);
      if (tvWarranty == null) {
        break missingId;
      }

      id = R.id.tvWarrantyDuration;
      final TextView tvWarrantyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvWarrantyDuration == null) {
        break missingId;
      }

      // All three lookups passed; the cast requires the root to be a ConstraintLayout.
      return new WarrantyBinding2((ConstraintLayout) rootView, tvExtendedWarrantyDescription,
          tvWarranty, tvWarrantyDuration);
    }
    // Suppose only tvWarrantyDuration is missing. The first two lookups pass, and the message ends
    // with the resource name of tvWarrantyDuration.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
