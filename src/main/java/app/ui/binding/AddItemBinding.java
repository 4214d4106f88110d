/*
 * Holds typed references to the views of a screen whose root is a ConstraintLayout, built by the
 * static bind method from an already inflated view tree. bind looks up each child by ID in a fixed
 * order and hands the content view to AddressFormBinding so that its inner views are resolved too.
 * It calls the private constructor only after every lookup succeeds; the first ID that cannot be
 * found ends the lookup with an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class AddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final AddressFormBinding contentContainer;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View vStub;

  private AddItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addButton,
      @NonNull AddressFormBinding contentContainer, @NonNull ProgressBar loadingBar,
      @NonNull MaterialToolbar toolbar, @NonNull View vStub) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.contentContainer = contentContainer;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below while id
    // still holds the ID that was not found, so the message names the first missing view.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // Binding the nested layout here means its own children are looked up inside the content
      // view rather than from this root.
      AddressFormBinding binding_contentContainer = AddressFormBinding.bind(contentContainer);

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

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type fails here with
      // a ClassCastException rather than the missing-view error.
      return new AddItemBinding((ConstraintLayout) rootView, addButton, binding_contentContainer,
          loadingBar, toolbar, vStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
