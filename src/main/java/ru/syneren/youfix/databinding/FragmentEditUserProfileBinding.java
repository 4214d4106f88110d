/*
 * Binds a profile-editing screen to typed references for its toolbar, avatar image, two editable
 * name fields, three text views, a save button and a progress bar. bind is the only factory. It
 * resolves the nine ids in a fixed order and returns a fully populated instance, or throws naming
 * the first id not found. Every view field is final and set once by the private constructor.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_edit_user_profile: the names, avatar, contacts and save button.
 */
public final class FragmentEditUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up under R.id.ivAvatar; it must be an ImageView or subclass.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * The two name fields are EditText, while phone, email and categories below are plain TextView
   * fields, so only the names are typed as editable here.
   */
  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvEmail;

  /**
   * Required like the others; a layout without R.id.tvCategories makes bind throw even though the
   * other views exist.
   */
  @NonNull
  public final TextView tvCategories;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Looked up last, so it is only checked after the save button has been found.
   */
  @NonNull
  public final ProgressBar pbLoading;

  private FragmentEditUserProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ImageView ivAvatar, @NonNull EditText etFirstName, @NonNull EditText etLastName, @NonNull TextView tvPhone, @NonNull TextView tvEmail, @NonNull TextView tvCategories, @NonNull MaterialButton btnSave, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivAvatar = ivAvatar;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.tvPhone = tvPhone;
    this.tvEmail = tvEmail;
    this.tvCategories = tvCategories;
    this.btnSave = btnSave;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each one-line check leaves the block as soon as a lookup returns null, with id still set to
    // that view. For example, if etLastName is absent, toolbar through etFirstName were found and
    // tvPhone onwards are never searched.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) break missingId;
      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) break missingId;
      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) break missingId;
      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) break missingId;
      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) break missingId;
      id = R.id.tvCategories;
      TextView tvCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvCategories == null) break missingId;
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) break missingId;
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) break missingId;
      // Arguments follow the constructor's parameter order; the three TextView and two EditText
      // parameters share types, so swapping them would still compile.
      return new FragmentEditUserProfileBinding((LinearLayout) rootView, toolbar, ivAvatar, etFirstName, etLastName, tvPhone, tvEmail, tvCategories, btnSave, pbLoading);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
