/*
 * Holds typed references to the views of the add-address-by-index screen, all found once from an
 * already inflated root. The static bind method walks a fixed list of IDs and keeps each found
 * view in a local. Only when all seventeen child lookups succeed does it pass them, with the root,
 * to the private constructor. The first ID that finds nothing stops the walk and ends in a
 * NullPointerException naming that ID. Callers then read the public final fields, and getRoot
 * returns the top ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Instances come only from bind, because the constructor is private. The fields never change after
 * construction, so a binding stays tied to the one view tree it was built from.
 */
public final class AddAddressByIndexBinding implements ViewBinding {
  /**
   * The top view itself. It is not searched by ID; bind casts its own argument to get it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final AppCompatEditText etIndex;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ConstraintLayout locationSafetyNotification;

  @NonNull
  public final AppCompatImageView locationSafetyNotificationIcon;

  @NonNull
  public final AppCompatTextView locationSafetyNotificationText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilIndex;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddAddressByIndexDescription;

  @NonNull
  public final TextView tvShowAddressOnMap;

  @NonNull
  public final View vStub;

  /**
   * Stores views that bind has already checked as non-null and does no checks of its own. A new
   * field must be found and null-checked in bind first, then passed here in this same argument
   * order.
   */
  private AddAddressByIndexBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final MaterialButton btnNext,
      @NonNull final ConstraintLayout content, @NonNull final Barrier contentBarrier,
      @NonNull final AppCompatEditText etIndex, @NonNull final Guideline endGuideline,
      @NonNull final Guideline startGuideline,
      @NonNull final ConstraintLayout locationSafetyNotification,
      @NonNull final AppCompatImageView locationSafetyNotificationIcon,
      @NonNull final AppCompatTextView locationSafetyNotificationText,
      @NonNull final NestedScrollView nestedScrollView, @NonNull final ProgressBar progressBar,
      @NonNull final TextInputLayout tilIndex, @NonNull final MaterialToolbar toolbar,
      @NonNull final TextView tvAddAddressByIndexDescription,
      @NonNull final TextView tvShowAddressOnMap, @NonNull final View vStub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnNext = btnNext;
    this.content = content;
    this.contentBarrier = contentBarrier;
    this.etIndex = etIndex;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.locationSafetyNotification = locationSafetyNotification;
    this.locationSafetyNotificationIcon = locationSafetyNotificationIcon;
    this.locationSafetyNotificationText = locationSafetyNotificationText;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.tilIndex = tilIndex;
    this.toolbar = toolbar;
    this.tvAddAddressByIndexDescription = tvAddAddressByIndexDescription;
    this.tvShowAddressOnMap = tvShowAddressOnMap;
    this.vStub = vStub;
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be a ConstraintLayout at the top of this layout. The cast in the return
   * throws ClassCastException otherwise, and that cast runs only after every lookup has passed.
   */
  @NonNull
  public static AddAddressByIndexBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // Any break leaves this block and skips the return. Reaching the code after the block means
    // one lookup failed, and id still holds that lookup's ID.
    missingId: {
      id = R.id.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnNext;
      final MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The field name differs from the layout ID: the view with ID clContent is exposed as
      // content, so search the layout for clContent when changing it.
      id = R.id.clContent;
      final ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      final Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.etIndex;
      final AppCompatEditText etIndex = ViewBindings.findChildViewById(rootView, id);
      if (etIndex == null) {
        break missingId;
      }

      // The two vertical guidelines are read from glEndVertical and glStartVertical and kept as
      // endGuideline and startGuideline.
      id = R.id.glEndVertical;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.locationSafetyNotification;
      final ConstraintLayout locationSafetyNotification = ViewBindings.findChildViewById(rootView, id);
      if (locationSafetyNotification == null) {
        break missingId;
      }

      id = R.id.locationSafetyNotificationIcon;
      final AppCompatImageView locationSafetyNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationSafetyNotificationIcon == null) {
        break missingId;
      }

      id = R.id.locationSafetyNotificationText;
      final AppCompatTextView locationSafetyNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (locationSafetyNotificationText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      final NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The progress bar has ID pbLoading in the layout and is exposed as progressBar.
      id = R.id.pbLoading;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tilIndex;
      final TextInputLayout tilIndex = ViewBindings.findChildViewById(rootView, id);
      if (tilIndex == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddAddressByIndexDescription;
      final TextView tvAddAddressByIndexDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAddressByIndexDescription == null) {
        break missingId;
      }

      id = R.id.tvShowAddressOnMap;
      final TextView tvShowAddressOnMap = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAddressOnMap == null) {
        break missingId;
      }

      // vStub is typed as plain View, so a view of any kind with this ID passes the lookup.
      id = R.id.vStub;
      final View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // Reached only when every local is non-null, so every public field of the result is set.
      return new AddAddressByIndexBinding((ConstraintLayout) rootView, appBar, btnNext, content,
          contentBarrier, etIndex, endGuideline, startGuideline, locationSafetyNotification,
          locationSafetyNotificationIcon, locationSafetyNotificationText, nestedScrollView,
          progressBar, tilIndex, toolbar, tvAddAddressByIndexDescription, tvShowAddressOnMap,
          vStub);
    }
    // Suppose only btnNext is absent. appBar passes, id is left as R.id.btnNext, and
    // getResourceName turns it into a name of the form package:id/btnNext, which ends the
    // exception message. Views later in the list are never looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
