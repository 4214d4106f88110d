/*
 * Binds the personal-info block of a profile: a LinearLayout root holding the phone text, an email
 * label and value, a MaterialButton for confirming the email, a nested LinearLayout and a
 * categories text. bind looks for all six children in a fixed order and returns the binding only
 * when each one is present. A missing view throws a NullPointerException naming its resource id,
 * so callers can rely on every field being non-null.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.view_profile_personal_info.
 */
public final class ViewProfilePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvEmailLabel;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final MaterialButton btnConfirmEmail;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final TextView tvCategories;

  private ViewProfilePersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhone, @NonNull TextView tvEmailLabel, @NonNull TextView tvEmail, @NonNull MaterialButton btnConfirmEmail, @NonNull LinearLayout categoriesContainer, @NonNull TextView tvCategories) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.tvEmailLabel = tvEmailLabel;
    this.tvEmail = tvEmail;
    this.btnConfirmEmail = btnConfirmEmail;
    this.categoriesContainer = categoriesContainer;
    this.tvCategories = tvCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The search order is tvPhone, tvEmailLabel, tvEmail, btnConfirmEmail, categoriesContainer,
   * tvCategories; when several views are missing, only the first in that order is reported.
   */
  @NonNull
  public static ViewProfilePersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvEmailLabel;
      TextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLabel == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.btnConfirmEmail;
      MaterialButton btnConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmEmail == null) {
        break missingId;
      }

      id = R.id.categoriesContainer;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.tvCategories;
      TextView tvCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvCategories == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException even after all six lookups succeed.
      return new ViewProfilePersonalInfoBinding((LinearLayout) rootView, tvPhone, tvEmailLabel, tvEmail, btnConfirmEmail, categoriesContainer, tvCategories);
    }
    // getResourceName gives the entry name of the id that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
