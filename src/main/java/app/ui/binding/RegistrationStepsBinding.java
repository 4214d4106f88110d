/*
 * Binds the registration steps screen: primary and secondary buttons in a button row, a loading
 * skeleton, a scroll container, a custom steps view, a toolbar, a step number label, and two
 * nested bindings for the profile form and the await view. bind resolves each id in a fixed order
 * and delegates the two nested containers to their own bind methods. The first id it cannot find
 * stops it with a NullPointerException that names that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.lanratra.flow.host.ui.RegistrationStepsView;

public final class RegistrationStepsBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton btnPrimary;

  public final MaterialButton btnSecondary;

  /**
   * Nested binding built from the view under the content id; the form's children are reached
   * through it.
   */
  public final EditProfileBinding2 content;

  public final LinearLayout buttons;

  public final ShimmerFrameLayout skeleton;

  public final NestedScrollView scrollContent;

  public final RegistrationStepsView stepsView;

  public final MaterialToolbar toolbar;

  public final TextView stepNumber;

  /**
   * Nested binding built from the view found under vAwait, not a plain view reference.
   */
  public final LinearLayoutBinding awaitView;

  private RegistrationStepsBinding(ConstraintLayout root, MaterialButton btnPrimary,
      MaterialButton btnSecondary, EditProfileBinding2 content, LinearLayout buttons,
      ShimmerFrameLayout skeleton, NestedScrollView scrollContent, RegistrationStepsView stepsView,
      MaterialToolbar toolbar, TextView stepNumber, LinearLayoutBinding awaitView) {
    this.root = root;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.content = content;
    this.buttons = buttons;
    this.skeleton = skeleton;
    this.scrollContent = scrollContent;
    this.stepsView = stepsView;
    this.toolbar = toolbar;
    this.stepNumber = stepNumber;
    this.awaitView = awaitView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Order of checks: btnPrimary, btnSecondary, content, llButtons, loadingSkeleton, nsvContent,
   * stepsView, toolbar, tvStepNumber, vAwait. A null at any step skips the rest.
   */
  public static RegistrationStepsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnPrimary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      // The content id is taken from a different package's R class than the app's own ids.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested profile form is bound as soon as its container is found. Its own lookups run
      // before llButtons is checked.
      EditProfileBinding2 binding_content = EditProfileBinding2.bind(content);

      id = R.id.llButtons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.loadingSkeleton;
      ShimmerFrameLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.stepsView;
      // The generic lookup's result is assigned to RegistrationStepsView. If the view under this
      // id has another type, the assignment throws ClassCastException rather than the missing-id
      // error.
      RegistrationStepsView stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStepNumber;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.vAwait;
      View vAwait = ViewBindings.findChildViewById(rootView, id);
      if (vAwait == null) {
        break missingId;
      }
      // The await view gets its own binding, so its children are reached as awaitView.<field>.
      LinearLayoutBinding binding_vAwait = LinearLayoutBinding.bind(vAwait);

      // Reached only after all ten lookups succeed and both nested bindings are built. The root
      // must be a ConstraintLayout for the cast.
      return new RegistrationStepsBinding((ConstraintLayout) rootView, btnPrimary, btnSecondary,
          binding_content, buttons, skeleton, scrollContent, stepsView, toolbar, stepNumber,
          binding_vAwait);
    }
    // For example, if tvStepNumber is absent, id equals R.id.tvStepNumber here and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
