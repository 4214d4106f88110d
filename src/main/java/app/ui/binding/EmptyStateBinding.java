/*
 * Binds an empty-state layout whose root `ConstraintLayout` also serves as the public
 * `contentLayout` field. `bind` finds three children below it: an icon, an explanation text and a
 * message text. Callers fill these in to show a "nothing found" state. A missing child stops
 * binding with a `NullPointerException` naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as `rootView`, exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView message;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView emptyIcon,
      @NonNull TextView explanation, @NonNull TextView message) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyIcon = emptyIcon;
    this.explanation = explanation;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The three lookups run icon, explanation, message. The first null result breaks out, and `id`
   * keeps that child's ID for the message.
   */
  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is this field's view, so it is cast directly: `findChildViewById` only searches
      // children and would not find the root. A non-`ConstraintLayout` root throws
      // `ClassCastException` here, before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.ivNothingFound;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.tvExplanationNothingFound;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.tvMessageNothingFound;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only with all three children found; the root is passed twice, as `rootView` and as
      // `contentLayout`.
      return new EmptyStateBinding((ConstraintLayout) rootView, contentLayout, emptyIcon,
          explanation, message);
    }
    // Turns the remembered ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
