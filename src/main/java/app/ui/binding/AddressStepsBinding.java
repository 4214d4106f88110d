/*
 * Holds references to an address entry screen rooted at a ConstraintLayout: three edit texts with
 * their input layouts, a step navigation block, a toolbar container, a barrier, a list and a close
 * text. bind casts the root first, then searches its descendants for each id in a fixed order. The
 * instance is built only if all are found; otherwise bind throws a NullPointerException that names
 * the first missing resource. getRoot and the container field return the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so
 * instances come only from bind and their references never change.
 */
public final class AddressStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText mainEditText;

  @NonNull
  public final AppCompatEditText mainOddEditText;

  @NonNull
  public final AppCompatEditText secondaryEditText;

  @NonNull
  public final StepNavigationBinding inputControl;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final Barrier mainInputBarrier;

  @NonNull
  public final RecyclerView addressStepsList;

  @NonNull
  public final TextInputLayout mainEvenLayout;

  @NonNull
  public final TextInputLayout mainOddLayout;

  @NonNull
  public final TextInputLayout secondaryLayout;

  @NonNull
  public final TextView closeText;

  private AddressStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatEditText mainEditText,
      @NonNull AppCompatEditText mainOddEditText, @NonNull AppCompatEditText secondaryEditText,
      @NonNull StepNavigationBinding inputControl, @NonNull LinearLayout toolbarContainer,
      @NonNull Barrier mainInputBarrier, @NonNull RecyclerView addressStepsList,
      @NonNull TextInputLayout mainEvenLayout, @NonNull TextInputLayout mainOddLayout,
      @NonNull TextInputLayout secondaryLayout, @NonNull TextView closeText) {
    this.rootView = rootView;
    this.container = container;
    this.mainEditText = mainEditText;
    this.mainOddEditText = mainOddEditText;
    this.secondaryEditText = secondaryEditText;
    this.inputControl = inputControl;
    this.toolbarContainer = toolbarContainer;
    this.mainInputBarrier = mainInputBarrier;
    this.addressStepsList = addressStepsList;
    this.mainEvenLayout = mainEvenLayout;
    this.mainOddLayout = mainOddLayout;
    this.secondaryLayout = secondaryLayout;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressStepsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as the container field. Casting it before any lookup means a root that is
      // not a ConstraintLayout fails with ClassCastException before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.etMainEven;
      // findChildViewById takes its return type from this declaration. A view that has the id but
      // is not an AppCompatEditText therefore throws ClassCastException here instead of reaching
      // the missing-view exit.
      AppCompatEditText mainEditText = ViewBindings.findChildViewById(rootView, id);
      if (mainEditText == null) {
        break missingId;
      }

      id = R.id.etMainOdd;
      AppCompatEditText mainOddEditText = ViewBindings.findChildViewById(rootView, id);
      if (mainOddEditText == null) {
        break missingId;
      }

      id = R.id.etSecondary;
      AppCompatEditText secondaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEditText == null) {
        break missingId;
      }

      id = R.id.inputControl;
      View inputControl = ViewBindings.findChildViewById(rootView, id);
      if (inputControl == null) {
        break missingId;
      }
      // The step navigation view is wrapped in its own binding. An exception from that nested bind
      // propagates as is, and no AddressStepsBinding is built.
      StepNavigationBinding binding_inputControl = StepNavigationBinding.bind(inputControl);

      id = R.id.llToolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.mainTextInputBarrier;
      // Even a non-drawing helper such as this Barrier is a required child, so a layout without it
      // fails at bind time like any other missing view.
      Barrier mainInputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mainInputBarrier == null) {
        break missingId;
      }

      id = R.id.rvAddressesSteps;
      RecyclerView addressStepsList = ViewBindings.findChildViewById(rootView, id);
      if (addressStepsList == null) {
        break missingId;
      }

      id = R.id.tilMainEven;
      TextInputLayout mainEvenLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainEvenLayout == null) {
        break missingId;
      }

      id = R.id.tilMainOdd;
      TextInputLayout mainOddLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainOddLayout == null) {
        break missingId;
      }

      id = R.id.tilSecondary;
      TextInputLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root returned by getRoot and once as the
      // public container.
      return new AddressStepsBinding((ConstraintLayout) rootView, container, mainEditText,
          mainOddEditText, secondaryEditText, binding_inputControl, toolbarContainer,
          mainInputBarrier, addressStepsList, mainEvenLayout, mainOddLayout, secondaryLayout,
          closeText);
    }
    // If, say, tilMainOdd is absent, id still holds R.id.tilMainOdd and the message names that
    // resource. Views later in the order, such as tilSecondary and tvClose, are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
