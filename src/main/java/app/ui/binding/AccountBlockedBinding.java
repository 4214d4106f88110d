/*
 * Wraps the views of an account-blocked layout. `bind` looks up ten required children by resource
 * ID and casts the root to `ConstraintLayout`. It then passes everything to the private
 * constructor, which stores each view in a public final field. Callers get the root view first,
 * call `bind` once, then read the fields or `getRoot`. If any child is absent, `bind` throws a
 * `NullPointerException` naming that ID, so a caller never receives an instance with unset fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class AccountBlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callSupportButton;

  @NonNull
  public final MaterialButton recoverAccountButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView blockDescription;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final View stub;

  /**
   * Only `bind` calls this, and only after every lookup returned non-null, so each field refers to
   * a view inside the root's hierarchy.
   */
  private AccountBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callSupportButton, @NonNull MaterialButton recoverAccountButton,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ProgressBar loadingBar,
      @NonNull TextView blockDescription, @NonNull TextView blockTitle,
      @NonNull TextView logoutButton, @NonNull View stub) {
    this.rootView = rootView;
    this.callSupportButton = callSupportButton;
    this.recoverAccountButton = recoverAccountButton;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.loadingBar = loadingBar;
    this.blockDescription = blockDescription;
    this.blockTitle = blockTitle;
    this.logoutButton = logoutButton;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up children in a fixed order, each by exact ID and expected type. The first null result
   * breaks out of the labeled block with `id` still holding that child's ID, and the code after
   * the block reports it.
   */
  @NonNull
  public static AccountBlockedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives the break. For
    // example, if `pbLoading` is absent, `id` still holds `R.id.pbLoading` when control reaches
    // the error path.
    int id;
    missingId: {
      id = R.id.btnCallSupport;
      TextView callSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (callSupportButton == null) {
        break missingId;
      }

      id = R.id.btnRecoverAccount;
      MaterialButton recoverAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverAccountButton == null) {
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

      id = R.id.pbLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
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

      id = R.id.tvLogout;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws `ClassCastException` if the
      // root is some other layout type.
      return new AccountBlockedBinding((ConstraintLayout) rootView, callSupportButton,
          recoverAccountButton, bottomGuideline, endGuideline, startGuideline, loadingBar,
          blockDescription, blockTitle, logoutButton, stub);
    }
    // `getResourceName` turns the numeric ID into its full `package:type/entry` name for the
    // message. It throws `Resources.NotFoundException` instead if the root's resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
