/*
 * Wraps one inflated layout that holds a single secondary button text view, giving typed access to
 * it. inflate builds the view tree and hands it to bind. bind looks up the button under the given
 * root and either returns a binding or throws naming the missing id. The binding is immutable once
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class OfferSecondaryButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView secondaryButton;

  private OfferSecondaryButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView secondaryButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs. The parent still supplies layout params, and attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.item_offer_card_secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferSecondaryButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnSecondary;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat. Another root type throws
      // ClassCastException here, and only after the button was found.
      return new OfferSecondaryButtonBinding((LinearLayoutCompat) rootView, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
