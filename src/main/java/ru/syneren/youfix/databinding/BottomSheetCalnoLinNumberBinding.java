/*
 * Binds an inflated bottom sheet root to its title text and two buttons. bind is the only way to
 * build it and either fills every field or throws. getRoot returns the same root that bind was
 * given.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import mx.youfix.client.R;

/**
 * Binds the views of R.layout.bottom_sheet_buy_phone_number: the bought phone number and the buttons to call or write.
 */
public final class BottomSheetCalnoLinNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnCall;

  private BottomSheetCalnoLinNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull MaterialButton btnAction, @NonNull MaterialButton btnCall) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnAction = btnAction;
    this.btnCall = btnCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up tvTitle, btnAction and btnCall in that order, and the first one not found ends the
   * search. rootView must be a LinearLayout for the cast on success.
   */
  @NonNull
  public static BottomSheetCalnoLinNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) break missingId;
      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) break missingId;
      return new BottomSheetCalnoLinNumberBinding((LinearLayout) rootView, tvTitle, btnAction, btnCall);
    }
    // id still holds the failed lookup. For example, a missing btnCall after two successful
    // lookups reports R.id.btnCall's resource name.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
