/*
 * Wraps an account-deletion layout. `bind` finds seven required children under a
 * `ConstraintLayout` root and hands them to the private constructor as public final fields. Use
 * follows the same order as the other bindings: obtain the root, call `bind`, then use the fields
 * and `getRoot`. Lookups stop at the first absent ID, which is reported in a
 * `NullPointerException`, so every returned instance has all fields set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class AccountDeletionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton callButton;

  /**
   * Bound as a `TextView` rather than a `MaterialButton`, so only `TextView` and `View` methods
   * apply without a cast.
   */
  @NonNull
  public final TextView deleteAccountButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView blockDescription;

  @NonNull
  public final TextView blockTitle;

  /**
   * Private: instances come only from `bind`, after every view has been found.
   */
  private AccountDeletionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton callButton, @NonNull TextView deleteAccountButton,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull TextView blockDescription,
      @NonNull TextView blockTitle) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.deleteAccountButton = deleteAccountButton;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.blockDescription = blockDescription;
    this.blockTitle = blockTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step assigns `id` before its lookup, so when a step breaks out, `id` names exactly the
   * missing child. Views checked earlier in the sequence do not affect the message.
   */
  @NonNull
  public static AccountDeletionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCall;
      MaterialButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.glBottomHorizontal;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tvBlockDescription;
      TextView blockDescription = ViewBindings.findChildViewById(rootView, id);
      if (blockDescription == null) {
        break missingId;
      }

      id = R.id.tvBlockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // The root is cast to `ConstraintLayout` only here, after all seven lookups. A root of
      // another type throws `ClassCastException` rather than the missing-view error.
      return new AccountDeletionBinding((ConstraintLayout) rootView, callButton,
          deleteAccountButton, bottomGuideline, endGuideline, startGuideline, blockDescription,
          blockTitle);
    }
    // Converts the remembered ID to its resource name so the exception reads like "Missing
    // required view with ID: <package>:id/btnCall".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
