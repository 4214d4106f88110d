/*
 * Gives the edit-documents form typed access to the avatar image, its change and remove controls,
 * and three TextInputLayout and TextInputEditText pairs. inflate creates the layout without
 * attaching it and forwards the root to bind. bind finds each child in declaration order and
 * constructs the binding only after all have been found; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a LinearLayout, or the final
 * cast throws ClassCastException.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.layout_edit_user_docs_content: the avatar with its actions and the three document fields.
 */
public final class LayoutEditUserDocsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvChangeAvatar;

  @NonNull
  public final MaterialButton btnRemoveAvatar;

  /**
   * Each TextInputLayout field is followed by its TextInputEditText. Both are looked up from the
   * root by their own ids, rather than the edit text being taken from its layout, so each id must
   * exist on its own for bind to succeed.
   */
  @NonNull
  public final TextInputLayout tilCurp;

  @NonNull
  public final TextInputEditText etCurp;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputEditText etLastName;

  /**
   * Arguments are positional, and the three layout and edit-text pairs repeat the same two types.
   * Swapping tilFirstName with tilLastName, or etFirstName with etLastName, in the call at the end
   * of bind would compile yet wire the wrong fields.
   */
  private LayoutEditUserDocsContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvChangeAvatar, @NonNull MaterialButton btnRemoveAvatar, @NonNull TextInputLayout tilCurp, @NonNull TextInputEditText etCurp, @NonNull TextInputLayout tilFirstName, @NonNull TextInputEditText etFirstName, @NonNull TextInputLayout tilLastName, @NonNull TextInputEditText etLastName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvChangeAvatar = tvChangeAvatar;
    this.btnRemoveAvatar = btnRemoveAvatar;
    this.tilCurp = tilCurp;
    this.etCurp = etCurp;
    this.tilFirstName = tilFirstName;
    this.etFirstName = etFirstName;
    this.tilLastName = tilLastName;
    this.etLastName = etLastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditUserDocsContentBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind, not parent. The manual addView
    // then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit_user_docs_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditUserDocsContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookups run in field order and stop at the first null. If tilFirstName and etLastName
    // are both missing, the avatar views, tilCurp and etCurp are found and the message names only
    // tilFirstName.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvChangeAvatar;
      TextView tvChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btnRemoveAvatar;
      MaterialButton btnRemoveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAvatar == null) {
        break missingId;
      }

      id = R.id.tilCurp;
      TextInputLayout tilCurp = ViewBindings.findChildViewById(rootView, id);
      if (tilCurp == null) {
        break missingId;
      }

      id = R.id.etCurp;
      TextInputEditText etCurp = ViewBindings.findChildViewById(rootView, id);
      if (etCurp == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      return new LayoutEditUserDocsContentBinding((LinearLayout) rootView, ivAvatar, tvChangeAvatar, btnRemoveAvatar, tilCurp, etCurp, tilFirstName, etFirstName, tilLastName, etLastName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
