/*
 * Holds typed references to the views of an action item layout: a ConstraintLayout root with two
 * MaterialButtons, two vertical Guidelines, an ImageView and title and description TextViews. The
 * private constructor means callers get an instance only through bind. bind looks up each child by
 * id under the given root and then stores them all. If any child is absent, bind throws instead of
 * returning a partly filled object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ActionItemBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ActionItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnAction,
      @NonNull MaterialButton btnCall, @NonNull ConstraintLayout container,
      @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
      @NonNull ImageView ivAnchor, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnAction = btnAction;
    this.btnCall = btnCall;
    this.container = container;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.ivAnchor = ivAnchor;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.btnAction;
      // findChildViewById searches below rootView, never rootView itself, so the root gets no id
      // lookup and is cast instead.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      // The root doubles as container. If rootView is not a ConstraintLayout, this cast throws
      // ClassCastException, but only after both buttons were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActionItemBinding((ConstraintLayout) rootView, btnAction, btnCall, container,
          glEndVertical, glStartVertical, ivAnchor, tvDescription, tvTitle);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into a name such as package:id/ivAnchor for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
