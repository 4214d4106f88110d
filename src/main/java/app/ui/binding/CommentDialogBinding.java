/*
 * Binds a comment dialog layout. The static bind call looks up a confirm button, a text input
 * layout with its edit field, and two text views under a given root, then keeps them in public
 * final fields for callers to fill in or wire up. Lookups run one at a time inside a labelled
 * block. The first absent id ends the search and is reported by name in a NullPointerException, so
 * a caller gets either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class CommentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmCommentButton;

  @NonNull
  public final AppCompatEditText commentEdit;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerText;

  private CommentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmCommentButton, @NonNull AppCompatEditText commentEdit,
      @NonNull TextInputLayout commentLayout, @NonNull TextView descriptionText,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.confirmCommentButton = confirmCommentButton;
    this.commentEdit = commentEdit;
    this.commentLayout = commentLayout;
    this.descriptionText = descriptionText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnConfirmComment;
      MaterialButton confirmCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCommentButton == null) {
        break missingId;
      }

      id = R.id.etComment;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.tilComment;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.tvDescriptionCommentDialog;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvHeaderCommentDialog;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-id error.
      return new CommentDialogBinding((ConstraintLayout) rootView, confirmCommentButton, commentEdit,
          commentLayout, descriptionText, headerText);
    }
    // Reached only through a break. For example, if etComment is absent, id still holds
    // R.id.etComment and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
