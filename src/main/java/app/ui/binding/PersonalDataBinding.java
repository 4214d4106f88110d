/*
 * Gives typed, non-null access to 30 views of an already inflated form screen. The screen has an
 * action and change-type button, five fields each with an edit text, an input layout and a title
 * and value text view, plus layout helpers, a toolbar, a loading bar and a scroll container. bind
 * is the only way in. It looks the views up one by one in a fixed order and passes them all to the
 * private constructor. If any lookup fails it throws and no binding is made. There is no inflate
 * factory, so the caller must inflate the layout itself and pass its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Instances are immutable: every field is final and set once from bind's results.
 */
public final class PersonalDataBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnChangeType;

  /**
   * The five edit texts match the five input layouts and the five title and value text view pairs
   * by name (FirstName, LastName, LegalName, PostalCode, RFC).
   */
  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final AppCompatEditText etLegalName;

  @NonNull
  public final AppCompatEditText etPostalCode;

  @NonNull
  public final AppCompatEditText etRFC;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing. They are still required
   * here, so removing one from the layout breaks bind.
   */
  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilLegalName;

  @NonNull
  public final TextInputLayout tilPostalCode;

  @NonNull
  public final TextInputLayout tilRFC;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvFirstNameTitle;

  @NonNull
  public final TextView tvFirstNameValue;

  @NonNull
  public final TextView tvLastNameTitle;

  @NonNull
  public final TextView tvLastNameValue;

  @NonNull
  public final TextView tvLegalNameTitle;

  @NonNull
  public final TextView tvLegalNameValue;

  @NonNull
  public final TextView tvPostalCodeTitle;

  @NonNull
  public final TextView tvPostalCodeValue;

  @NonNull
  public final TextView tvRFCTitle;

  @NonNull
  public final TextView tvRFCValue;

  @NonNull
  public final TextView tvRequiredFieldsDescription;

  /**
   * Typed as plain View, so any view type carrying the vStub id satisfies the lookup.
   */
  @NonNull
  public final View vStub;

  /**
   * Only bind calls this, and only after every lookup succeeded, which is what keeps the NonNull
   * contract on each field true.
   */
  private PersonalDataBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAction,
      @NonNull MaterialButton btnChangeType, @NonNull AppCompatEditText etFirstName,
      @NonNull AppCompatEditText etLastName, @NonNull AppCompatEditText etLegalName,
      @NonNull AppCompatEditText etPostalCode, @NonNull AppCompatEditText etRFC,
      @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
      @NonNull LinearLayout llContent, @NonNull NestedScrollView nsvContent,
      @NonNull ProgressBar pbLoading, @NonNull TextInputLayout tilFirstName,
      @NonNull TextInputLayout tilLastName, @NonNull TextInputLayout tilLegalName,
      @NonNull TextInputLayout tilPostalCode, @NonNull TextInputLayout tilRFC,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvFirstNameTitle,
      @NonNull TextView tvFirstNameValue, @NonNull TextView tvLastNameTitle,
      @NonNull TextView tvLastNameValue, @NonNull TextView tvLegalNameTitle,
      @NonNull TextView tvLegalNameValue, @NonNull TextView tvPostalCodeTitle,
      @NonNull TextView tvPostalCodeValue, @NonNull TextView tvRFCTitle,
      @NonNull TextView tvRFCValue, @NonNull TextView tvRequiredFieldsDescription,
      @NonNull View vStub) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnChangeType = btnChangeType;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etLegalName = etLegalName;
    this.etPostalCode = etPostalCode;
    this.etRFC = etRFC;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.llContent = llContent;
    this.nsvContent = nsvContent;
    this.pbLoading = pbLoading;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilLegalName = tilLegalName;
    this.tilPostalCode = tilPostalCode;
    this.tilRFC = tilRFC;
    this.toolbar = toolbar;
    this.tvFirstNameTitle = tvFirstNameTitle;
    this.tvFirstNameValue = tvFirstNameValue;
    this.tvLastNameTitle = tvLastNameTitle;
    this.tvLastNameValue = tvLastNameValue;
    this.tvLegalNameTitle = tvLegalNameTitle;
    this.tvLegalNameValue = tvLegalNameValue;
    this.tvPostalCodeTitle = tvPostalCodeTitle;
    this.tvPostalCodeValue = tvPostalCodeValue;
    this.tvRFCTitle = tvRFCTitle;
    this.tvRFCValue = tvRFCValue;
    this.tvRequiredFieldsDescription = tvRequiredFieldsDescription;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout with all 30 ids somewhere beneath it.
   * Lookups run in the order below and stop at the first miss. For example, if both etFirstName
   * and toolbar are missing, only etFirstName is reported, because it is checked earlier.
   */
  @NonNull
  public static PersonalDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAction;
      // The generic return is inferred from the variable type. A view that has this id but is not
      // a MaterialButton fails with ClassCastException here instead of the missing-view exception.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnChangeType;
      MaterialButton btnChangeType = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeType == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AppCompatEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AppCompatEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etLegalName;
      AppCompatEditText etLegalName = ViewBindings.findChildViewById(rootView, id);
      if (etLegalName == null) {
        break missingId;
      }

      id = R.id.etPostalCode;
      AppCompatEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.etRFC;
      AppCompatEditText etRFC = ViewBindings.findChildViewById(rootView, id);
      if (etRFC == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // A miss at any step leaves id holding that step's id, so the code after the block always
      // reports the failing lookup and not a later one.
      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tilLegalName;
      TextInputLayout tilLegalName = ViewBindings.findChildViewById(rootView, id);
      if (tilLegalName == null) {
        break missingId;
      }

      id = R.id.tilPostalCode;
      TextInputLayout tilPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (tilPostalCode == null) {
        break missingId;
      }

      id = R.id.tilRFC;
      TextInputLayout tilRFC = ViewBindings.findChildViewById(rootView, id);
      if (tilRFC == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFirstNameTitle;
      TextView tvFirstNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameTitle == null) {
        break missingId;
      }

      id = R.id.tvFirstNameValue;
      TextView tvFirstNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameValue == null) {
        break missingId;
      }

      id = R.id.tvLastNameTitle;
      TextView tvLastNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameTitle == null) {
        break missingId;
      }

      id = R.id.tvLastNameValue;
      TextView tvLastNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameValue == null) {
        break missingId;
      }

      id = R.id.tvLegalNameTitle;
      TextView tvLegalNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalNameTitle == null) {
        break missingId;
      }

      id = R.id.tvLegalNameValue;
      TextView tvLegalNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalNameValue == null) {
        break missingId;
      }

      id = R.id.tvPostalCodeTitle;
      TextView tvPostalCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvPostalCodeValue;
      TextView tvPostalCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalCodeValue == null) {
        break missingId;
      }

      id = R.id.tvRFCTitle;
      TextView tvRFCTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRFCTitle == null) {
        break missingId;
      }

      id = R.id.tvRFCValue;
      TextView tvRFCValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRFCValue == null) {
        break missingId;
      }

      id = R.id.tvRequiredFieldsDescription;
      TextView tvRequiredFieldsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredFieldsDescription == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 30 views were found.
      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type surfaces as
      // ClassCastException only when every child was present.
      return new PersonalDataBinding((ConstraintLayout) rootView, btnAction, btnChangeType,
          etFirstName, etLastName, etLegalName, etPostalCode, etRFC, glEndVertical, glStartVertical,
          llContent, nsvContent, pbLoading, tilFirstName, tilLastName, tilLegalName, tilPostalCode,
          tilRFC, toolbar, tvFirstNameTitle, tvFirstNameValue, tvLastNameTitle, tvLastNameValue,
          tvLegalNameTitle, tvLegalNameValue, tvPostalCodeTitle, tvPostalCodeValue, tvRFCTitle,
          tvRFCValue, tvRequiredFieldsDescription, vStub);
    }
    // getResourceName gives the full package:type/entry form, so a missing etRFC yields a message
    // ending in id/etRFC rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks the failure even though nothing was dereferenced. Callers
    // catching other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
