/*
 * Exposes the views of a comment-editing screen whose root is a `CoordinatorLayout`. `bind` looks
 * up eight required children in order and passes them to the private constructor; callers then use
 * the public fields and `getRoot`. The children include an app bar with its toolbar, a scroll view
 * over a content column, a text input with its wrapping layout, a photos container and a save
 * button. A missing child ends binding with a `NullPointerException` that names its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class CommentScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * The editable field itself; `commentLayout` is a separate `TextInputLayout` found by its own
   * ID.
   */
  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final FrameLayout photosContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private: only `bind` builds instances, so every field is set once the constructor runs.
   */
  private CommentScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton saveButton, @NonNull AppCompatEditText commentInput,
      @NonNull FrameLayout photosContainer, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView contentScroll, @NonNull TextInputLayout commentLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.commentInput = commentInput;
    this.photosContainer = photosContainer;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.commentLayout = commentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches beneath the root by ID and expected type. The first child not found
   * breaks out of the labeled block with `id` still holding that child's ID, and later lookups are
   * skipped.
   */
  @NonNull
  public static CommentScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.etComment;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.flPhotos;
      FrameLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.tilComment;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all eight children were found. The cast throws `ClassCastException` if the
      // root is not a `CoordinatorLayout`.
      return new CommentScreenBinding((CoordinatorLayout) rootView, appBar, saveButton,
          commentInput, photosContainer, contentLayout, contentScroll, commentLayout, toolbar);
    }
    // Turns the numeric ID into its resource name for the exception text; an ID unknown to the
    // resources throws `Resources.NotFoundException` here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
