/*
 * Binds a small ConstraintLayout label made of an ImageView, found under the premiumLabel id, and
 * a title TextView. bind fails with NullPointerException naming whichever of the two is missing
 * first.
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

public final class PremiumLabelBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView titleText;

  private PremiumLabelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView premiumIcon,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.premiumIcon = premiumIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The icon is searched first, so when both children are absent the message names premiumLabel.
   * The root is cast to ConstraintLayout only after both children are found.
   */
  @NonNull
  public static PremiumLabelBinding bind(@NonNull View view) {
    int id;
    missingId: {
        id = R.id.premiumLabel;
        ImageView premiumIcon = ViewBindings.findChildViewById(view, id);
        if (premiumIcon != null) {
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                return new PremiumLabelBinding((ConstraintLayout) view, premiumIcon, titleText);
            }
        }

        break missingId;
    }
    // The id left over from the failed lookup becomes the resource name shown in the exception.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
