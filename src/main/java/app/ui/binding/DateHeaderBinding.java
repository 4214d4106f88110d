/*
 * Binds a header row made of an icon, two text views and a separator under a ConstraintLayout
 * root. Unlike the other fields, container is not looked up by ID but is the root itself, so
 * getRoot and container return the same object.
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

public final class DateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTimePeriodText;

  @NonNull
  public final TextView dateTitleText;

  @NonNull
  public final View separatorView;

  private DateHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout container, @NonNull TextView dateTimePeriodText,
      @NonNull TextView dateTitleText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.container = container;
    this.dateTimePeriodText = dateTimePeriodText;
    this.dateTitleText = dateTitleText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateHeaderBinding bind(@NonNull View rootView) {
    // id tracks the last ID tried; container has no ID step, so a failure can only report one of
    // the four views that are looked up.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // No lookup is made for this field: it is simply the root cast to ConstraintLayout, so a
      // root of another type throws a ClassCastException here, before the remaining IDs are
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvDateTimePeriod;
      TextView dateTimePeriodText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePeriodText == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView dateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleText == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts yield the same instance.
      return new DateHeaderBinding((ConstraintLayout) rootView, iconView, container,
          dateTimePeriodText, dateTitleText, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
