/*
 * Binds a long data-entry form to typed view references: a toolbar, a scroll view and its content
 * column, a required-fields note, and five field groups. Each group has a title, a value text, an
 * input layout and an editable input. Two buttons, a progress bar and a stub view follow. bind is
 * the only factory: it resolves all 28 child ids one after another in the same order as the
 * constructor's parameters, then builds the instance. The first id that cannot be found ends the
 * search, and bind throws a NullPointerException carrying that id's resource name. Every field is
 * final, so an instance always holds all the views.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_fiscal_data.
 */
public final class FragmentGalnoTroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The scroll container and the column inside it are looked up separately, so both ids must be
   * present in the layout.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Required even though it is only text; a layout missing it fails bind before any field group is
   * checked.
   */
  @NonNull
  public final TextView requiredFieldsDescription;

  /**
   * Start of the first group: a title text, a value text, a TextInputLayout and an
   * AppCompatEditText, each with its own id. The lastName, legalName, rfc and postalCode groups
   * below follow the same four-view pattern.
   */
  @NonNull
  public final TextView firstNameTitle;

  /**
   * Every group has a value TextView as well as an input, so each group has two text views that
   * can show content.
   */
  @NonNull
  public final TextView firstNameValue;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Typed as AppCompatEditText; the layout view with this id must be that class or a subclass, or
   * the lookup's assignment fails at runtime.
   */
  @NonNull
  public final AppCompatEditText firstNameInput;

  @NonNull
  public final TextView lastNameTitle;

  @NonNull
  public final TextView lastNameValue;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final AppCompatEditText lastNameInput;

  @NonNull
  public final TextView legalNameTitle;

  @NonNull
  public final TextView legalNameValue;

  @NonNull
  public final TextInputLayout legalNameLayout;

  @NonNull
  public final AppCompatEditText legalNameInput;

  @NonNull
  public final TextView rfcTitle;

  @NonNull
  public final TextView rfcValue;

  @NonNull
  public final TextInputLayout rfcLayout;

  @NonNull
  public final AppCompatEditText rfcInput;

  @NonNull
  public final TextView postalCodeTitle;

  @NonNull
  public final TextView postalCodeValue;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final AppCompatEditText postalCodeInput;

  /**
   * changeTypeButton and actionButton share a type and sit next to each other in the constructor,
   * so swapping their arguments would still compile but bind each field to the other button.
   */
  @NonNull
  public final MaterialButton changeTypeButton;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * These two come last in both the lookup order and the constructor.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Typed only as View; any view class with this id is accepted.
   */
  @NonNull
  public final View stubView;

  /**
   * The 29 parameters must stay in the same order as the argument list in bind. Many share types
   * (TextView, TextInputLayout, AppCompatEditText), so a misordered call still compiles and
   * quietly binds the wrong view.
   */
  private FragmentGalnoTroBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView contentScrollView, @NonNull LinearLayout contentLayout, @NonNull TextView requiredFieldsDescription, @NonNull TextView firstNameTitle, @NonNull TextView firstNameValue, @NonNull TextInputLayout firstNameLayout, @NonNull AppCompatEditText firstNameInput, @NonNull TextView lastNameTitle, @NonNull TextView lastNameValue, @NonNull TextInputLayout lastNameLayout, @NonNull AppCompatEditText lastNameInput, @NonNull TextView legalNameTitle, @NonNull TextView legalNameValue, @NonNull TextInputLayout legalNameLayout, @NonNull AppCompatEditText legalNameInput, @NonNull TextView rfcTitle, @NonNull TextView rfcValue, @NonNull TextInputLayout rfcLayout, @NonNull AppCompatEditText rfcInput, @NonNull TextView postalCodeTitle, @NonNull TextView postalCodeValue, @NonNull TextInputLayout postalCodeLayout, @NonNull AppCompatEditText postalCodeInput, @NonNull MaterialButton changeTypeButton, @NonNull MaterialButton actionButton, @NonNull ProgressBar loadingProgress, @NonNull View stubView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentScrollView = contentScrollView;
    this.contentLayout = contentLayout;
    this.requiredFieldsDescription = requiredFieldsDescription;
    this.firstNameTitle = firstNameTitle;
    this.firstNameValue = firstNameValue;
    this.firstNameLayout = firstNameLayout;
    this.firstNameInput = firstNameInput;
    this.lastNameTitle = lastNameTitle;
    this.lastNameValue = lastNameValue;
    this.lastNameLayout = lastNameLayout;
    this.lastNameInput = lastNameInput;
    this.legalNameTitle = legalNameTitle;
    this.legalNameValue = legalNameValue;
    this.legalNameLayout = legalNameLayout;
    this.legalNameInput = legalNameInput;
    this.rfcTitle = rfcTitle;
    this.rfcValue = rfcValue;
    this.rfcLayout = rfcLayout;
    this.rfcInput = rfcInput;
    this.postalCodeTitle = postalCodeTitle;
    this.postalCodeValue = postalCodeValue;
    this.postalCodeLayout = postalCodeLayout;
    this.postalCodeInput = postalCodeInput;
    this.changeTypeButton = changeTypeButton;
    this.actionButton = actionButton;
    this.loadingProgress = loadingProgress;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalnoTroBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. For example, if rfcLayout is missing, all views from
    // toolbar through rfcValue were found, the break leaves R.id.rfcLayout in id, and rfcInput
    // onwards are never searched.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.requiredFieldsDescription;
      TextView requiredFieldsDescription = ViewBindings.findChildViewById(rootView, id);
      if (requiredFieldsDescription == null) {
        break missingId;
      }

      // The group lookups run in the same title, value, layout, input order for every field group,
      // so the first missing piece of the first incomplete group is what gets reported.
      id = R.id.firstNameTitle;
      TextView firstNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTitle == null) {
        break missingId;
      }

      id = R.id.firstNameValue;
      TextView firstNameValue = ViewBindings.findChildViewById(rootView, id);
      if (firstNameValue == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      AppCompatEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameTitle;
      TextView lastNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTitle == null) {
        break missingId;
      }

      id = R.id.lastNameValue;
      TextView lastNameValue = ViewBindings.findChildViewById(rootView, id);
      if (lastNameValue == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      AppCompatEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.legalNameTitle;
      TextView legalNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (legalNameTitle == null) {
        break missingId;
      }

      id = R.id.legalNameValue;
      TextView legalNameValue = ViewBindings.findChildViewById(rootView, id);
      if (legalNameValue == null) {
        break missingId;
      }

      id = R.id.legalNameLayout;
      TextInputLayout legalNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalNameLayout == null) {
        break missingId;
      }

      id = R.id.legalNameInput;
      AppCompatEditText legalNameInput = ViewBindings.findChildViewById(rootView, id);
      if (legalNameInput == null) {
        break missingId;
      }

      id = R.id.rfcTitle;
      TextView rfcTitle = ViewBindings.findChildViewById(rootView, id);
      if (rfcTitle == null) {
        break missingId;
      }

      id = R.id.rfcValue;
      TextView rfcValue = ViewBindings.findChildViewById(rootView, id);
      if (rfcValue == null) {
        break missingId;
      }

      id = R.id.rfcLayout;
      TextInputLayout rfcLayout = ViewBindings.findChildViewById(rootView, id);
      if (rfcLayout == null) {
        break missingId;
      }

      id = R.id.rfcInput;
      AppCompatEditText rfcInput = ViewBindings.findChildViewById(rootView, id);
      if (rfcInput == null) {
        break missingId;
      }

      id = R.id.postalCodeTitle;
      TextView postalCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTitle == null) {
        break missingId;
      }

      id = R.id.postalCodeValue;
      TextView postalCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeValue == null) {
        break missingId;
      }

      id = R.id.postalCodeLayout;
      TextInputLayout postalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeInput;
      AppCompatEditText postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      // Both buttons are required; the action button is only searched after changeTypeButton was
      // found.
      id = R.id.changeTypeButton;
      MaterialButton changeTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeButton == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.stubView;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws if the layout's root is a different type,
      // even after all 28 lookups succeeded.
      return new FragmentGalnoTroBinding((LinearLayout) rootView, toolbar, contentScrollView, contentLayout, requiredFieldsDescription, firstNameTitle, firstNameValue, firstNameLayout, firstNameInput, lastNameTitle, lastNameValue, lastNameLayout, lastNameInput, legalNameTitle, legalNameValue, legalNameLayout, legalNameInput, rfcTitle, rfcValue, rfcLayout, rfcInput, postalCodeTitle, postalCodeValue, postalCodeLayout, postalCodeInput, changeTypeButton, actionButton, loadingProgress, stubView);
    }
    // Only reached through a break, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
