/*
 * Takes the inflated root of the address fields layout and finds five children by id. The child
 * with id content is wrapped in AddressFormBinding, so the form's own views are reached through
 * contentContainer. Field names differ from the layout ids: btnAdd, pbLoading, vStub and content
 * become addButton, loadingBar, stubView and contentContainer.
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

/**
 * Binding for the address fields screen: its toolbar, the included address form, the add button
 * and the loading overlay (a stub view and a progress bar).
 */
public final class FragmentAddressFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View stubView;

  @NonNull
  public final AddressFormBinding contentContainer;

  private FragmentAddressFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addButton, @NonNull ProgressBar loadingBar,
      @NonNull MaterialToolbar toolbar, @NonNull View stubView,
      @NonNull AddressFormBinding contentContainer) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.stubView = stubView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method, so callers inflate the layout themselves. The root must be a
   * ConstraintLayout, because the return casts it.
   */
  @NonNull
  public static FragmentAddressFieldsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnAdd;
      MaterialButton addButton = ViewBindings.findChildViewById(view, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(view, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.vStub;
      View stubView = ViewBindings.findChildViewById(view, id);
      if (stubView == null) {
        break missingId;
      }
      // Found as a plain View and handed to AddressFormBinding.bind only in the return, after all
      // five lookups here have succeeded.
      id = R.id.content;
      View contentContainer = ViewBindings.findChildViewById(view, id);
      if (contentContainer == null) {
        break missingId;
      }
      return new FragmentAddressFieldsBinding((ConstraintLayout) view, addButton, loadingBar,
          toolbar, stubView, AddressFormBinding.bind(contentContainer));
    }
    // id holds the first lookup that failed, in the order btnAdd, pbLoading, toolbar, vStub,
    // content.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
