/*
 * Holds the views of one offer-category card whose root is a MaterialCardView: a guideline, two
 * images, three text views and a divider. Callers either inflate the card layout through inflate,
 * which then delegates to bind, or pass an already inflated view straight to bind. bind fills
 * every field or throws, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class OfferCategoryItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView directionsIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView directions;

  @NonNull
  public final TextView header;

  @NonNull
  public final View divider;

  private OfferCategoryItemBinding(@NonNull final MaterialCardView rootView,
      @NonNull final Guideline centerGuideline, @NonNull final ImageView directionsIcon,
      @NonNull final ImageView icon, @NonNull final TextView description,
      @NonNull final TextView directions, @NonNull final TextView header,
      @NonNull final View divider) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.directionsIcon = directionsIcon;
    this.icon = icon;
    this.description = description;
    this.directions = directions;
    this.header = header;
    this.divider = divider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the view by hand afterwards, so bind always
   * receives the card root itself rather than the parent that LayoutInflater returns when it
   * attaches; parent is still passed so layout params come from it, and attachToParent true with a
   * null parent throws NullPointerException at addView.
   */
  @NonNull
  public static OfferCategoryItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_offer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in the order the fields are declared, and the first null ends the search, so
   * only one missing view is reported even if several are absent.
   */
  @NonNull
  public static OfferCategoryItemBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // A Guideline is a zero-size ConstraintLayout helper, yet its id must still be present under
      // the root or binding fails.
      id = R.id.glCenterVertical;
      final Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.ivDirections;
      final ImageView directionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (directionsIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvDirections;
      final TextView directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      final TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.vDivider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The MaterialCardView cast comes only after all seven children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view error.
      return new OfferCategoryItemBinding((MaterialCardView) rootView, centerGuideline,
          directionsIcon, icon, description, directions, header, divider);
    }
    // id here is whichever lookup broke out, e.g. vDivider if only the divider is missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
