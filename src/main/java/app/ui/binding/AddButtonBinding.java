/*
 * Binds a ConstraintLayout that holds an add button and an embedded address form, turning each
 * child id into a typed field once so callers never repeat lookups. The private constructor leaves
 * bind as the only factory; it stops at the first id it cannot resolve and throws a
 * NullPointerException that names that resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AddButtonBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton addButton;

  /**
   * Nested binding made from the view found under the content id; the form's own children are
   * reached through it rather than through this class.
   */
  public final AddressFormBinding content;

  private AddButtonBinding(ConstraintLayout root, MaterialButton addButton,
      AddressFormBinding content) {
    this.root = root;
    this.addButton = addButton;
    this.content = content;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static AddButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAdd;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The content id is read from a different package's R class than the other ids in this
      // method.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      AddressFormBinding binding_content = AddressFormBinding.bind(content);

      return new AddButtonBinding((ConstraintLayout) rootView, addButton, binding_content);
    }
    // id still holds the id of the lookup that failed: if btnAdd resolves but content does not, id
    // equals the content id here, so the message names content rather than the button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
