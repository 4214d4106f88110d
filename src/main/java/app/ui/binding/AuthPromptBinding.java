/*
 * Binds a ConstraintLayout prompt made of an auth button, a placeholder image and three text views
 * (title, description, sign-up) to typed fields. bind resolves the five children in sequence and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class AuthPromptBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton authButton;

  public final ImageView placeholder;

  public final TextView description;

  public final TextView signUp;

  public final TextView title;

  private AuthPromptBinding(ConstraintLayout root, MaterialButton authButton, ImageView placeholder,
      TextView description, TextView signUp, TextView title) {
    this.root = root;
    this.authButton = authButton;
    this.placeholder = placeholder;
    this.description = description;
    this.signUp = signUp;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each step assigns id before the lookup so the shared error path after the block knows which
   * view was missing. For example, a layout lacking tvSignUp passes the first three checks, sets
   * id to tvSignUp and breaks out.
   */
  public static AuthPromptBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAuth;
      MaterialButton authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new AuthPromptBinding((ConstraintLayout) rootView, authButton, placeholder, description,
          signUp, title);
    }
    // Shared failure path for every break above, and the method's one way out besides the
    // successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
