/*
 * Binds the views of a step screen: an app bar and toolbar, two vertical guidelines, a top space,
 * description and agreement texts, a PhoneNumberTextView, a loading bar, a next button and a view
 * held as vStub. bind searches for the eleven children under a ConstraintLayout root in a fixed
 * sequence and passes them to the private constructor in that same order. If any lookup returns
 * null, bind throws with the name of that ID and no binding is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.PhoneNumberTextView;

public final class PhoneNumberStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final PhoneNumberTextView phoneNumberText;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final View vStub;

  /**
   * Two Guideline and two TextView parameters share a type, so swapping them in the call in bind
   * would still compile and bind the wrong views; keep the argument order matching this list.
   */
  private PhoneNumberStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton nextButton,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ProgressBar loadingBar, @NonNull MaterialToolbar toolbar, @NonNull Space topSpace,
      @NonNull TextView descriptionText, @NonNull PhoneNumberTextView phoneNumberText,
      @NonNull TextView userAgreementText, @NonNull View vStub) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.nextButton = nextButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.topSpace = topSpace;
    this.descriptionText = descriptionText;
    this.phoneNumberText = phoneNumberText;
    this.userAgreementText = userAgreementText;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberStepBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in alphabetical order of their names, so when several are missing only the
    // alphabetically first is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      // The phone number view is declared with its own class, so the found view must be a
      // PhoneNumberTextView or the assignment throws a ClassCastException.
      PhoneNumberTextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a wrong root type is detected only once every
      // child has been found.
      return new PhoneNumberStepBinding((ConstraintLayout) rootView, appBarLayout, nextButton,
          endGuideline, startGuideline, loadingBar, toolbar, topSpace, descriptionText,
          phoneNumberText, userAgreementText, vStub);
    }
    // The thrown exception carries the qualified resource name rather than the raw integer, which
    // is easier to match to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
