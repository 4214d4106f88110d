/*
 * Binds a card layout whose root is a CardView. The card holds an inner ConstraintLayout, an arrow
 * image, an icon, and title and content texts. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, then hands it to bind. bind finds each child by id and
 * throws a NullPointerException that names the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ItemOfferCardInfoComponentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private ItemOfferCardInfoComponentBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout infoContainer, @NonNull ImageView arrowImage,
      @NonNull AppCompatImageView iconImage, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferCardInfoComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists, so callers always state the parent and the attach
    // flag.
    View root = inflater.inflate(R.layout.item_offer_card_info_component, parent, false);
    // The root is added with addView only after inflating without attaching, which keeps the
    // binding rooted at the card rather than the parent. A null parent with attachToParent true
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfferCardInfoComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clInfoComponent;
      // infoContainer is a child found by id, not the root; the root is the CardView that getRoot
      // returns.
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The CardView cast comes last, after all five lookups, so a root that is not a CardView
      // throws ClassCastException instead of the missing-view error.
      return new ItemOfferCardInfoComponentBinding((CardView) rootView, infoContainer, arrowImage,
          iconImage, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
