/*
 * Binds a layout whose root is a ConstraintLayout, holding final references to its ten required
 * child views so callers reach them without repeated lookups. The static bind method finds each
 * child by resource ID in a fixed order. Once all ten are found, it passes them to the private
 * constructor. getRoot then returns the root view that bind received. The fields are set once, so
 * the binding reflects the view tree as it stood when bind ran.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class AddressByIndexBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  private final ConstraintLayout root;

  public final MaterialButton nextButton;

  public final ConstraintLayout contentLayout;

  public final Barrier contentBarrier;

  public final AppCompatEditText indexInput;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final NestedScrollView scrollView;

  public final TextInputLayout indexLayout;

  public final TextView addByIndexDescription;

  public final TextView showOnMapText;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling it.
   */
  private AddressByIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton nextButton, @NonNull ConstraintLayout contentLayout,
      @NonNull Barrier contentBarrier, @NonNull AppCompatEditText indexInput,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout indexLayout,
      @NonNull TextView addByIndexDescription, @NonNull TextView showOnMapText) {
    this.root = rootView;
    this.nextButton = nextButton;
    this.contentLayout = contentLayout;
    this.contentBarrier = contentBarrier;
    this.indexInput = indexInput;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.scrollView = scrollView;
    this.indexLayout = indexLayout;
    this.addByIndexDescription = addByIndexDescription;
    this.showOnMapText = showOnMapText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddressByIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.etIndex;
      AppCompatEditText indexInput = ViewBindings.findChildViewById(rootView, id);
      if (indexInput == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tilIndex;
      TextInputLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.tvAddAddressByIndexDescription;
      TextView addByIndexDescription = ViewBindings.findChildViewById(rootView, id);
      if (addByIndexDescription == null) {
        break missingId;
      }

      id = R.id.tvShowAddressOnMap;
      TextView showOnMapText = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapText == null) {
        break missingId;
      }

      // The cast assumes the passed view itself is a ConstraintLayout; any other root type fails
      // here with ClassCastException instead of the missing-view message.
      return new AddressByIndexBinding((ConstraintLayout) rootView, nextButton, contentLayout,
          contentBarrier, indexInput, endGuideline, startGuideline, scrollView, indexLayout,
          addByIndexDescription, showOnMapText);
    }
    // Reached only through a break. The view locals are out of scope here, so only id, the failing
    // ID, is left to build the message. getResourceName turns that integer into a full name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
