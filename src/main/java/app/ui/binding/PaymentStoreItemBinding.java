/*
 * Gives typed access to one payment store list item: a ConstraintLayout root with a card, an icon
 * image and a name text view. inflate creates the item view and forwards it to bind. bind resolves
 * the card, the icon and the name in that order and constructs the binding only when all three
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class PaymentStoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView iconWrapper;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  private PaymentStoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView iconWrapper, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.iconWrapper = iconWrapper;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that the returned view is the item root. With
    // attachToParent true the caller must pass a non-null parent, which receives the view through
    // addView.
    View root = inflater.inflate(R.layout.item_payment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PaymentStoreItemBinding.bind(root);
  }

  @NonNull
  public static PaymentStoreItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iconWrapper;
      MaterialCardView iconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed. The root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new PaymentStoreItemBinding((ConstraintLayout) rootView, iconWrapper, ivIcon, tvName);
    }
    // For example, with the card and icon present but no name view, id is R.id.tvName here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
