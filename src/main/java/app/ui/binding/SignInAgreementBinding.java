/*
 * Gives typed access to a sign-in section with a ConstraintLayout root. The root holds an app
 * preview button, a sign-in button, two vertical guidelines, a top Space and a user agreement text
 * view. bind searches for the six children in field order and creates the binding only after each
 * lookup returns non-null, so getRoot and every field can be used without null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class SignInAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton appPreviewButton;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final Guideline endVerticalGuide;

  @NonNull
  public final Guideline startVerticalGuide;

  /**
   * Typed as the Space from androidx.legacy.widget, not android.widget.Space. A layout that puts a
   * different Space class under this ID fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView userAgreementText;

  private SignInAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton appPreviewButton, @NonNull MaterialButton signInButton,
      @NonNull Guideline endVerticalGuide, @NonNull Guideline startVerticalGuide,
      @NonNull Space topSpace, @NonNull TextView userAgreementText) {
    this.rootView = rootView;
    this.appPreviewButton = appPreviewButton;
    this.signInButton = signInButton;
    this.endVerticalGuide = endVerticalGuide;
    this.startVerticalGuide = startVerticalGuide;
    this.topSpace = topSpace;
    this.userAgreementText = userAgreementText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInAgreementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnAppPreview;
      MaterialButton appPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreviewButton == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The guidelines carry the layout IDs glEndVertical and glStartVertical but are exposed as
      // endVerticalGuide and startVerticalGuide.
      id = R.id.glEndVertical;
      Guideline endVerticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (endVerticalGuide == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startVerticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (startVerticalGuide == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      // All six children are confirmed present here. The root cast is the last check and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new SignInAgreementBinding((ConstraintLayout) rootView, appPreviewButton, signInButton,
          endVerticalGuide, startVerticalGuide, topSpace, userAgreementText);
    }
    // If, for instance, both buttons exist but the end guideline does not, id is still
    // R.id.glEndVertical and the three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
