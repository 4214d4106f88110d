/*
 * Binds a screen under a ConstraintLayout root that has an app bar, a toolbar, a description text,
 * an action button and a nested refreshable list. bind finds each child in a fixed order and wraps
 * the content view with RefreshableListBinding.bind. It throws a NullPointerException naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class TaskNotCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Nested binding for the content view, giving access to its progress bar, list and refresh
   * layout.
   */
  @NonNull
  public final RefreshableListBinding contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialToolbar toolbar;

  private TaskNotCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton actionButton,
      @NonNull RefreshableListBinding contentLayout, @NonNull TextView descriptionText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskNotCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnTaskNotCompleted;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This id is read from com.appsflyer.R rather than the app's R class, so the layout's
      // content view must carry that exact id value for the lookup to succeed.
      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // RefreshableListBinding.bind casts this view to FrameLayout and searches it for its own
      // three children. If that fails, it throws from inside the call, naming the nested id, and
      // the lookups below are skipped.
      RefreshableListBinding binding_content = RefreshableListBinding.bind(content);

      id = R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every lookup succeeded.
      return new TaskNotCompletedBinding((ConstraintLayout) rootView, appBar, actionButton,
          binding_content, descriptionText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
