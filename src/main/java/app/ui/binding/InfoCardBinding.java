/*
 * Binds a card layout with a `MaterialCardView` root, finding an icon, a description and a header
 * by the generic IDs `ivIcon`, `tvDescription` and `tvHeader`. It has the same shape as
 * `BannerCardBinding`, but each class works only with a layout holding its own set of IDs.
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

public final class InfoCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  private InfoCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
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
   * Looks up icon, description and header in that order. The first missing one breaks out with
   * `id` still set to its ID, which the code after the block reports.
   */
  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, and throws `ClassCastException` if the
      // root is not a `MaterialCardView`.
      return new InfoCardBinding((MaterialCardView) rootView, icon, description, header);
    }
    // `getResourceName` supplies a readable ID for the message, or throws
    // `Resources.NotFoundException` for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
