/*
 * Holds typed references for a registration-steps screen under a ConstraintLayout root: a
 * FrameLayout container, a progress bar, a RegistrationStepsView, the toolbar, a step-number label
 * and a stub view. bind resolves the six ids in order. It either returns a complete instance or
 * throws naming the first id it could not find. Beyond these final references, the class keeps no
 * state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.lanratra.flow.host.ui.RegistrationStepsView;

public final class RegistrationStepsBinding2 implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only finds this container; nothing in this class adds content to it.
   */
  @androidx.annotation.NonNull
  public final FrameLayout childFragmentContainer;

  @androidx.annotation.NonNull
  public final ProgressBar listProgress;

  @androidx.annotation.NonNull
  public final RegistrationStepsView stepsView;

  @androidx.annotation.NonNull
  public final MaterialToolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView stepNumberText;

  @androidx.annotation.NonNull
  public final View stubView;

  private RegistrationStepsBinding2(@androidx.annotation.NonNull final ConstraintLayout rootView,
      @androidx.annotation.NonNull final FrameLayout childFragmentContainer,
      @androidx.annotation.NonNull final ProgressBar listProgress,
      @androidx.annotation.NonNull final RegistrationStepsView stepsView,
      @androidx.annotation.NonNull final MaterialToolbar toolbar,
      @androidx.annotation.NonNull final TextView stepNumberText,
      @androidx.annotation.NonNull final View stubView) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.listProgress = listProgress;
    this.stepsView = stepsView;
    this.toolbar = toolbar;
    this.stepNumberText = stepNumberText;
    this.stubView = stubView;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RegistrationStepsBinding2 bind(@androidx.annotation.NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.childFragment;
      final FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.pbListLoading;
      final ProgressBar listProgress = ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      id = R.id.stepsView;
      // findChildViewById is generic, so its result is cast to the assigned type. If the view with
      // this id is not a RegistrationStepsView, the assignment throws ClassCastException rather
      // than returning null.
      final RegistrationStepsView stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStepNumber;
      final TextView stepNumberText = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberText == null) {
        break missingId;
      }

      id = R.id.vStub;
      final View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Only the root is cast here, and it
      // must be a ConstraintLayout.
      return new RegistrationStepsBinding2((ConstraintLayout) rootView, childFragmentContainer,
          listProgress, stepsView, toolbar, stepNumberText, stubView);
    }
    // For example, with no tvStepNumber in the layout, the message ends in :id/tvStepNumber, and
    // vStub is not checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
