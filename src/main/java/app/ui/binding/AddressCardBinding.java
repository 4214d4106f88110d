/*
 * Binds the item_offer_card_address_component layout: a CardView holding an address line, its
 * description, a preview image and a delete icon inside a frame. inflate builds the card for a
 * parent and passes it to bind. bind resolves the five children in turn and wraps them together
 * with the card root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AddressCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Kept apart from ivDelete, and bind requires both the frame and the icon to exist under the
   * card.
   */
  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final ImageView ivCardPreview;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDescription;

  private AddressCardBinding(@NonNull CardView rootView, @NonNull FrameLayout flDelete,
      @NonNull ImageView ivCardPreview, @NonNull ImageView ivDelete, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressDescription) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.ivCardPreview = ivCardPreview;
    this.ivDelete = ivDelete;
    this.tvAddress = tvAddress;
    this.tvAddressDescription = tvAddressDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent is used to build layout params even when attachToParent is false, so it must be
   * non-null. With true, the card is added as the parent's last child after inflation.
   */
  @NonNull
  public static AddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offer_card_address_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // flDelete is searched first, so a card layout lacking every child reports flDelete and
    // nothing else.
    missingId: {
      id = R.id.flDelete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.ivCardPreview;
      ImageView ivCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCardPreview == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressDescription;
      TextView tvAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDescription == null) {
        break missingId;
      }

      // The cast to CardView runs last, so a root of another type throws ClassCastException only
      // after all five children were found.
      return new AddressCardBinding((CardView) rootView, flDelete, ivCardPreview, ivDelete,
          tvAddress, tvAddressDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
