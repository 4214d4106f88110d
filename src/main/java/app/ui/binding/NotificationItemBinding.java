/*
 * Binds one notification item's layout. It finds the read-state and date text views under the
 * given root and keeps them with the root ConstraintLayout. If either is absent, bind throws a
 * NullPointerException naming the first absent ID, checking tvIsRead before tvNotificationDate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIsRead;

  @NonNull
  public final TextView tvNotificationDate;

  private NotificationItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView tvIsRead, @NonNull final TextView tvNotificationDate) {
    this.rootView = rootView;
    this.tvIsRead = tvIsRead;
    this.tvNotificationDate = tvNotificationDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvIsRead;
      final TextView tvIsRead = ViewBindings.findChildViewById(rootView, id);
      if (tvIsRead == null) {
        break missingId;
      }

      id = R.id.tvNotificationDate;
      final TextView tvNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDate == null) {
        break missingId;
      }

      // Both lookups passed here. A root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new NotificationItemBinding((ConstraintLayout) rootView, tvIsRead, tvNotificationDate);
    }
    // id holds whichever of the two lookups returned null first.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
