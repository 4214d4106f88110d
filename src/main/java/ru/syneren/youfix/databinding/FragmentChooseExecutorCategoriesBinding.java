/*
 * Wraps an inflated category-choice screen as a ViewBinding, with typed access to its toolbar, a
 * nested task-list binding, an action button and a loading overlay. inflate builds the view tree,
 * optionally attaches it, and hands the root to bind. bind looks up each child by id in a fixed
 * order and calls the private constructor only when all of them are present.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.TaskListBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.fragment_choose_executor_categories; contentBinding is the nested category list.
 */
public final class FragmentChooseExecutorCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up under R.id.content, not an id matching the field name, and kept as the result of
   * TaskListBinding.bind on that view.
   */
  @NonNull
  public final TaskListBinding contentBinding;

  /**
   * Looked up under R.id.action_btn.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout loadingView;

  private FragmentChooseExecutorCategoriesBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TaskListBinding contentBinding, @NonNull MaterialButton actionButton, @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentBinding = contentBinding;
    this.actionButton = actionButton;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseExecutorCategoriesBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new layout root rather than parent, which is
    // what bind needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_choose_executor_categories, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseExecutorCategoriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The nested binding is built as soon as the content view is found, before the action button
      // and loading view are checked.
      TaskListBinding binding_contentBinding = TaskListBinding.bind(contentBinding);

      id = R.id.action_btn;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type fails this cast even when
      // every child was found.
      return new FragmentChooseExecutorCategoriesBinding((LinearLayout) rootView, toolbar, binding_contentBinding, actionButton, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
