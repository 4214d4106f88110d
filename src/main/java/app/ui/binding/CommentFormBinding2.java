/*
 * Collects the views of a form: an app bar and toolbar, a scrolling container with a content
 * layout, a text input layout around an edit field, a description text and a send button. bind
 * checks the eight required children in the order they are declared and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first absent ID. The
 * root is kept private and handed out through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class CommentFormBinding2 implements ViewBinding {
  /**
   * The root is private and typed as ConstraintLayout, so callers get it through getRoot without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView descriptionText;

  /**
   * Only bind calls this constructor, and bind checks each view for null first, so every field is
   * non-null once a binding exists.
   */
  private CommentFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton sendButton,
      @NonNull AppCompatEditText commentInput, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView scrollContainer, @NonNull TextInputLayout commentLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.sendButton = sendButton;
    this.commentInput = commentInput;
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.commentLayout = commentLayout;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFormBinding2 bind(@NonNull View rootView) {
    int id;
    // findChildViewById has a generic return type, and the result is cast to the declared local
    // type on assignment, so a view found under the right ID but of the wrong class throws a
    // ClassCastException at that line.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.etComment;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The scroll container and its content layout are each looked up from the root by their own
      // ID, so their nesting in the layout does not change how they are found.
      id = R.id.nsvContent;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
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

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new CommentFormBinding2((ConstraintLayout) rootView, appBarLayout, sendButton,
          commentInput, contentLayout, scrollContainer, commentLayout, toolbar, descriptionText);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null;
    // getResourceName gives the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
