/*
 * Binds a CoordinatorLayout screen holding an app bar, toolbar, save button, two vertical
 * guidelines, a Space and a PhoneNumberTextView. bind searches the seven children in declaration
 * order and returns a binding only when each one is present; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.PhoneNumberTextView;

public final class PhoneNumberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Space phoneNumberSpace;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final PhoneNumberTextView phoneNumber;

  private PhoneNumberBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final MaterialButton saveButton,
      @NonNull final Guideline endGuideline, @NonNull final Guideline startGuideline,
      @NonNull final Space phoneNumberSpace, @NonNull final MaterialToolbar toolbar,
      @NonNull final PhoneNumberTextView phoneNumber) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.phoneNumberSpace = phoneNumberSpace;
    this.toolbar = toolbar;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The same appBar, btnSave and toolbar ids appear in EmailEditorBinding; each lookup here only
   * matches views beneath this rootView, so the ids need to be distinct within this one tree only.
   */
  @NonNull
  public static PhoneNumberBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSave;
      final MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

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

      // A Space draws nothing but must still be present by id; its absence aborts the bind like
      // any other view.
      id = R.id.phoneNumberSpace;
      final Space phoneNumberSpace = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberSpace == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      // The view found under tvPhoneNumber must be a PhoneNumberTextView; findChildViewById
      // returns it through an unchecked generic type, so a different class surfaces as
      // ClassCastException on this assignment rather than as a missing view.
      final PhoneNumberTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all seven lookups succeed, so a wrong root type
      // fails with ClassCastException here.
      return new PhoneNumberBinding((CoordinatorLayout) rootView, appBar, saveButton, endGuideline,
          startGuideline, phoneNumberSpace, toolbar, phoneNumber);
    }
    // Only reachable by a break, with id still holding the lookup that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
