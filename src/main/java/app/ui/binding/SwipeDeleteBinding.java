/*
 * Binds a FrameLayout that holds the delete icon shown behind a swiped row, exposing the icon as a
 * typed field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class SwipeDeleteBinding implements ViewBinding {
  private final FrameLayout root;

  public final ImageView deleteIcon;

  private SwipeDeleteBinding(FrameLayout root, ImageView deleteIcon) {
    this.root = root;
    this.deleteIcon = deleteIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * There is one lookup, so the labelled block either returns the binding or falls through with id
   * set to ivDeleteSwipeButton.
   */
  public static SwipeDeleteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivDeleteSwipeButton;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // The root here is a FrameLayout, not a ConstraintLayout. A root of another type throws
      // ClassCastException.
      return new SwipeDeleteBinding((FrameLayout) rootView, deleteIcon);
    }
    // The missing-id message can only ever name ivDeleteSwipeButton, the single id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
