/*
 * Gives typed access to a layout whose root is a ConstraintLayout, holding a MaterialButton and a
 * panel wrapped in a nested TaskListBinding. The static bind method resolves both children by ID
 * and then builds the instance, so every public field is non-null once bind returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ActionButtonContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TaskListBinding contentPanel;

  private ActionButtonContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TaskListBinding contentPanel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentPanel = contentPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned just before each lookup, so when the block is left early it still holds the
    // ID that failed; for example, a missing content panel leaves id on the content ID.
    missingId: {
      id = R.id.action_btn;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      View contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }
      TaskListBinding binding_contentPanel = TaskListBinding.bind(contentPanel);

      // The root cast runs only after both lookups succeed and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActionButtonContentBinding((ConstraintLayout) rootView, actionButton,
          binding_contentPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
