/*
 * Collects thirteen required child views under a CoordinatorLayout root: an app bar and toolbar, a
 * scroll view and a content layout, an avatar image, two text inputs with their TextInputLayout
 * wrappers, a progress bar, a TextView, a spacer View and an embedded block wrapped in its own
 * EditContactBinding. bind looks the children up in a fixed order, stops at the first one that is
 * absent and reports its id; otherwise it hands them all to the private constructor. The nested
 * binding is built inside bind, so its work happens in the middle of this sequence rather than
 * afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDeleteAccount;

  /**
   * Holds a binding, not a raw view: it wraps the child found under R.id.vInfo and is created by
   * EditContactBinding.bind during this class's bind.
   */
  @NonNull
  public final EditContactBinding vInfo;

  @NonNull
  public final View vStub;

  /**
   * Only bind calls this, so every argument has already passed its null check there.
   */
  private EditProfileBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatEditText etFirstName,
      @NonNull AppCompatEditText etLastName, @NonNull ImageView ivAvatar,
      @NonNull NestedScrollView nsvContent, @NonNull ProgressBar pbLoading,
      @NonNull TextInputLayout tilFirstName, @NonNull TextInputLayout tilLastName,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDeleteAccount,
      @NonNull EditContactBinding vInfo, @NonNull View vStub) {
    this.root = root;
    this.appBar = appBar;
    this.clContent = clContent;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ivAvatar = ivAvatar;
    this.nsvContent = nsvContent;
    this.pbLoading = pbLoading;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.toolbar = toolbar;
    this.tvDeleteAccount = tvDeleteAccount;
    this.vInfo = vInfo;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.appBar;
      // Each lookup searches only below rootView, and the checks run in field order. When several
      // views are absent, the message names the first one checked; with both etLastName and
      // toolbar gone, it reports etLastName.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AppCompatEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AppCompatEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.vInfo;
      View vInfo = ViewBindings.findChildViewById(rootView, id);
      if (vInfo == null) {
        break missingId;
      }
      // Binds the embedded block as soon as its view is found. Anything this call throws
      // propagates from here, before vStub is looked up.
      EditContactBinding vInfoBinding = EditContactBinding.bind(vInfo);

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout passes every lookup
      // and then fails with ClassCastException.
      return new EditProfileBinding((CoordinatorLayout) rootView, appBar, clContent, etFirstName,
          etLastName, ivAvatar, nsvContent, pbLoading, tilFirstName, tilLastName, toolbar,
          tvDeleteAccount, vInfoBinding, vStub);
    }
    // id still holds the failed lookup's id; getResourceName makes it readable, e.g.
    // package:id/pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
