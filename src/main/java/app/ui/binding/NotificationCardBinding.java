/*
 * Binds a layout whose root is a MaterialCardView holding three Guidelines, an icon ImageView and
 * title and subtitle TextViews. bind resolves each child under the card by id and fails fast with
 * a NullPointerException naming the first absent id. Otherwise it builds the instance through the
 * private constructor. Callers then read the public final fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class NotificationCardBinding implements ViewBinding {
  /**
   * The card passed to bind. getRoot is the only way to reach it, since no public field refers to
   * it.
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final Guideline glTopHorizontal;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private NotificationCardBinding(@NonNull MaterialCardView root, @NonNull Guideline glEndVertical,
      @NonNull Guideline glStartVertical, @NonNull Guideline glTopHorizontal,
      @NonNull ImageView ivNotificationIcon, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.glTopHorizontal = glTopHorizontal;
    this.ivNotificationIcon = ivNotificationIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static NotificationCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.glEndVertical;
      // findChildViewById looks below the card, never at the card itself, so the card gets no id
      // check and is taken as given.
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.glTopHorizontal;
      Guideline glTopHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glTopHorizontal == null) {
        break missingId;
      }

      id = R.id.ivNotificationIcon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting here means a rootView that is not a MaterialCardView throws ClassCastException
      // after all six lookups have succeeded.
      return new NotificationCardBinding((MaterialCardView) rootView, glEndVertical,
          glStartVertical, glTopHorizontal, ivNotificationIcon, tvSubtitle, tvTitle);
    }
    // For example, if only tvSubtitle is absent, id is R.id.tvSubtitle here and the message ends
    // with its resource name, package:id/tvSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
