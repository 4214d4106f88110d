/*
 * Wraps an inflated layout whose root is a ConstraintLayout, turning its action button, toolbar,
 * stub view and a content child into typed fields so callers need no id lookups of their own. The
 * static bind does every lookup once and builds the instance only if all are found. The content
 * child is handed to TaskListBinding.bind, so this binding holds a nested binding for that
 * subtree. An instance holds only final references and keeps no other state.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ActionToolbarBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final MaterialButton actionButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Built by TaskListBinding.bind from the child found under the content id, so any exception
   * thrown by that nested bind propagates out of this bind as well.
   */
  @androidx.annotation.NonNull
  public final TaskListBinding contentBinding;

  @androidx.annotation.NonNull
  public final MaterialToolbar toolbar;

  @androidx.annotation.NonNull
  public final View stubView;

  private ActionToolbarBinding(@androidx.annotation.NonNull final ConstraintLayout rootView,
      @androidx.annotation.NonNull final MaterialButton actionButton,
      @androidx.annotation.NonNull final ConstraintLayout contentLayout,
      @androidx.annotation.NonNull final TaskListBinding contentBinding,
      @androidx.annotation.NonNull final MaterialToolbar toolbar,
      @androidx.annotation.NonNull final View stubView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
    this.stubView = stubView;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActionToolbarBinding bind(@androidx.annotation.NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_btn;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a looked-up child, so this field and
      // getRoot() return the same object. The cast runs only after action_btn is found, and a root
      // of another type then throws ClassCastException instead of the missing-view error.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Unlike the other lookups, this id is taken from another package's R class rather than the
      // app's own.
      id = com.appsflyer.R.id.content;
      final View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      final TaskListBinding contentBinding = TaskListBinding.bind(content);

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vStub;
      final View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      return new ActionToolbarBinding((ConstraintLayout) rootView, actionButton, contentLayout,
          contentBinding, toolbar, stubView);
    }
    // Reached only through a break, when id holds the first id that was not found. For example, a
    // missing toolbar gives a message ending in :id/toolbar, and the lookups after it are never
    // tried.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
