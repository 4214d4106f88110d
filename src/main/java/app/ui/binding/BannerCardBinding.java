/*
 * Binds a card layout with a `MaterialCardView` root. `bind` finds an icon, a description and a
 * header by banner-specific IDs and returns them with the cast root. The layout must carry exactly
 * these three IDs, or `bind` throws a `NullPointerException` naming the first one it could not
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class BannerCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  private BannerCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull TextView description, @NonNull TextView header) {
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
    this.header = header;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run icon, description, header. The first null stops the sequence, and `id` keeps that
   * child's ID for the error message.
   */
  @NonNull
  public static BannerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIconBanner;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvDescriptionBanner;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvHeaderBanner;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // All three children exist at this point. Casting the root throws `ClassCastException` if it
      // is not a `MaterialCardView`.
      return new BannerCardBinding((MaterialCardView) rootView, icon, description, header);
    }
    // Resolves the missing ID to its resource name; an ID unknown to the resources raises
    // `Resources.NotFoundException` instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
