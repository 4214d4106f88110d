/*
 * Wraps the urgent notifications screen. bind takes an already inflated FrameLayout root, finds
 * the list and its progress bar, and returns a binding only when both exist. There is no inflate
 * method here, so the caller inflates the layout itself.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_urgent_notification_list: the notifications list and its progress.
 */
public final class FragmentUrgentNotificationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvUrgentNotifications;

  @NonNull
  public final ProgressBar pbUrgentNotifications;

  private FragmentUrgentNotificationListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvUrgentNotifications, @NonNull ProgressBar pbUrgentNotifications) {
    this.rootView = rootView;
    this.rvUrgentNotifications = rvUrgentNotifications;
    this.pbUrgentNotifications = pbUrgentNotifications;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrgentNotificationListBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so a null lookup breaks straight to the throw with that
    // id. The list is checked before the progress bar, so if both are missing the message names
    // rvUrgentNotifications.
    int id;
    missingId: {
      id = R.id.rvUrgentNotifications;
      RecyclerView rvUrgentNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvUrgentNotifications == null) break missingId;
      id = R.id.pbUrgentNotifications;
      ProgressBar pbUrgentNotifications = ViewBindings.findChildViewById(rootView, id);
      if (pbUrgentNotifications == null) break missingId;
      return new FragmentUrgentNotificationListBinding((FrameLayout) rootView, rvUrgentNotifications, pbUrgentNotifications);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
