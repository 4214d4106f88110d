/*
 * Holds the views of a ConstraintLayout screen with a toolbar, a header TextView, two
 * RadioButtons, a MaterialButton, a separator View and three Guidelines. bind fetches all nine
 * children by id from under the root and quits at the first missing one with a
 * NullPointerException that names it. Otherwise it passes them in a fixed order to the private
 * constructor. Nothing in this class links the two RadioButtons to each other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class PersonTypeBinding implements ViewBinding {
  /**
   * The view given to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final RadioButton cbLegalPerson;

  @NonNull
  public final RadioButton cbNaturalPerson;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final Guideline glTextsEnd;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final View vSeparator;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private PersonTypeBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnContinue,
      @NonNull RadioButton cbLegalPerson, @NonNull RadioButton cbNaturalPerson,
      @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
      @NonNull Guideline glTextsEnd, @NonNull MaterialToolbar toolbar, @NonNull TextView tvHeader,
      @NonNull View vSeparator) {
    this.root = root;
    this.btnContinue = btnContinue;
    this.cbLegalPerson = cbLegalPerson;
    this.cbNaturalPerson = cbNaturalPerson;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.glTextsEnd = glTextsEnd;
    this.toolbar = toolbar;
    this.tvHeader = tvHeader;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PersonTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // Each findChildViewById call scans the root's descendants. The order of these checks
      // decides which id is named when several are absent; with tvHeader and vSeparator both
      // missing, it reports tvHeader.
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbLegalPerson;
      RadioButton cbLegalPerson = ViewBindings.findChildViewById(rootView, id);
      if (cbLegalPerson == null) {
        break missingId;
      }

      id = R.id.cbNaturalPerson;
      RadioButton cbNaturalPerson = ViewBindings.findChildViewById(rootView, id);
      if (cbNaturalPerson == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      // All three Guidelines must be present even though a Guideline draws nothing; removing one
      // from the layout makes bind throw.
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.glTextsEnd;
      Guideline glTextsEnd = ViewBindings.findChildViewById(rootView, id);
      if (glTextsEnd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root cast is deferred to here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all nine children are found.
      return new PersonTypeBinding((ConstraintLayout) rootView, btnContinue, cbLegalPerson,
          cbNaturalPerson, glEndVertical, glStartVertical, glTextsEnd, toolbar, tvHeader,
          vSeparator);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName gives a name
    // like package:id/btnContinue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
