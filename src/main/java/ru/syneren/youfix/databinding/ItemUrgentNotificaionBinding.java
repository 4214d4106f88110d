/*
 * Binds one urgent-notification row. bind takes an inflated LinearLayout root and passes the icon,
 * title and subtitle lookups straight to the constructor.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.item_urgent_notificaion.
 */
public final class ItemUrgentNotificaionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  private ItemUrgentNotificaionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNotificationIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivNotificationIcon = ivNotificationIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUrgentNotificaionBinding bind(@NonNull View rootView) {
    // No lookup result is checked here, so a missing id gives a null field and no exception at
    // bind time; the problem shows only when that field is first used. The root cast is evaluated
    // first, so a root that is not a LinearLayout throws ClassCastException here.
    return new ItemUrgentNotificaionBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.ivNotificationIcon),
        ViewBindings.findChildViewById(rootView, R.id.tvTitle),
        ViewBindings.findChildViewById(rootView, R.id.tvSubtitle));
  }
}
