/*
 * Binds a layout rooted at a ConstraintLayout that contains an app bar with a toolbar, a button, a
 * notification row with an icon and text, and an included section that gets its own nested
 * RefreshableListBinding. bind looks up each view by id in declaration order and wraps the
 * included section as soon as it is found. Only when every lookup succeeds does it pass the
 * results to the private constructor. A missing view makes bind throw a NullPointerException
 * carrying that view's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AddAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAddAddress;

  /**
   * Nested binding for the included section; its views are reached through this object, not as
   * direct fields here.
   */
  @NonNull
  public final RefreshableListBinding content;

  @NonNull
  public final ConstraintLayout locationSafetyNotification;

  @NonNull
  public final AppCompatImageView locationSafetyNotificationIcon;

  @NonNull
  public final AppCompatTextView locationSafetyNotificationText;

  @NonNull
  public final MaterialToolbar toolbar;

  private AddAddressBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnAddAddress, @NonNull RefreshableListBinding content,
      @NonNull ConstraintLayout locationSafetyNotification,
      @NonNull AppCompatImageView locationSafetyNotificationIcon,
      @NonNull AppCompatTextView locationSafetyNotificationText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddAddress = btnAddAddress;
    this.content = content;
    this.locationSafetyNotification = locationSafetyNotification;
    this.locationSafetyNotificationIcon = locationSafetyNotificationIcon;
    this.locationSafetyNotificationText = locationSafetyNotificationText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout because of the cast at construction. That cast runs
   * only after all lookups succeed, so a missing view is reported before a wrong root type.
   */
  @NonNull
  public static AddAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddAddress;
      MaterialButton btnAddAddress = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      // Fetched as a plain View and bound below, so its concrete type is checked by the nested
      // bind rather than here.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception thrown by the nested bind propagates
      // directly and skips the missing-id message below, and the later views are then never
      // checked.
      RefreshableListBinding binding_content = RefreshableListBinding.bind(content);

      id = R.id.locationSafetyNotification;
      ConstraintLayout locationSafetyNotification = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationSafetyNotification == null) {
        break missingId;
      }

      id = R.id.locationSafetyNotificationIcon;
      AppCompatImageView locationSafetyNotificationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationSafetyNotificationIcon == null) {
        break missingId;
      }

      id = R.id.locationSafetyNotificationText;
      AppCompatTextView locationSafetyNotificationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationSafetyNotificationText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AddAddressBinding((ConstraintLayout) rootView, appBar, btnAddAddress,
          binding_content, locationSafetyNotification, locationSafetyNotificationIcon,
          locationSafetyNotificationText, toolbar);
    }
    // id names the first failed lookup in order. For example, if both btnAddAddress and toolbar
    // are missing, only btnAddAddress is reported, because the block is left at its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
