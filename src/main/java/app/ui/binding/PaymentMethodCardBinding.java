/*
 * Binds a payment method row with a ConstraintLayout root. bind finds an icon image, a title, a
 * text for the chosen payment method and a separator view, and keeps them in public final fields
 * for display code to fill in. The first absent id stops binding and is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class PaymentMethodCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardBrandIcon;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View separatorView;

  private PaymentMethodCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardBrandIcon, @NonNull TextView paymentMethodText,
      @NonNull TextView titleText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.cardBrandIcon = cardBrandIcon;
    this.paymentMethodText = paymentMethodText;
    this.titleText = titleText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches only below the given root, so ids such as tvTitle that other layouts
      // also use do not clash.
      id = R.id.ivCardBrand;
      ImageView cardBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandIcon == null) {
        break missingId;
      }

      id = R.id.tvSelectedPaymentMethod;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new PaymentMethodCardBinding((ConstraintLayout) rootView, cardBrandIcon,
          paymentMethodText, titleText, separatorView);
    }
    // id is still set by the failing step, for example R.id.vSeparator, so the message carries
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
