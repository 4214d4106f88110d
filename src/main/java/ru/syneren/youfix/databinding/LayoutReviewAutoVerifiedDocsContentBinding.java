/*
 * Gives the review-content form typed access to the avatar, its edit icon, the
 * back-to-initial-picture text, and the curp, first name and last name fields.
 * FragmentReviewAutoVerifiedDocsBinding.bind calls bind here on its content child, so every id
 * checked below is also required by that screen. inflate builds a separate copy of the layout.
 * bind looks up children in declaration order and builds only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.layout_review_auto_verified_docs_content: the avatar and the recognised document fields.
 */
public final class LayoutReviewAutoVerifiedDocsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView editAvatarIcon;

  @NonNull
  public final TextView backToInitialPictureText;

  /**
   * Each TextInputLayout is paired with the TextInputEditText that follows it. Both are found from
   * the root by their own ids, so each id is required separately and neither is taken from the
   * other.
   */
  @NonNull
  public final TextInputLayout curpLayout;

  @NonNull
  public final TextInputEditText curpInput;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText lastNameInput;

  /**
   * Arguments are positional. avatarImage and editAvatarIcon are both ImageView, and the three
   * layout and input pairs repeat TextInputLayout and TextInputEditText. Swapping same-typed
   * neighbours in the call at the end of bind compiles but wires fields to the wrong views.
   */
  private LayoutReviewAutoVerifiedDocsContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull ImageView editAvatarIcon, @NonNull TextView backToInitialPictureText, @NonNull TextInputLayout curpLayout, @NonNull TextInputEditText curpInput, @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText firstNameInput, @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText lastNameInput) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.editAvatarIcon = editAvatarIcon;
    this.backToInitialPictureText = backToInitialPictureText;
    this.curpLayout = curpLayout;
    this.curpInput = curpInput;
    this.firstNameLayout = firstNameLayout;
    this.firstNameInput = firstNameInput;
    this.lastNameLayout = lastNameLayout;
    this.lastNameInput = lastNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewAutoVerifiedDocsContentBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's own root, which bind must receive; attaching is
    // done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_review_auto_verified_docs_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewAutoVerifiedDocsContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookups stop at the first null. If curpInput is absent, avatarImage, editAvatarIcon,
    // backToInitialPictureText and curpLayout are found first and the message names curpInput.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.editAvatarIcon;
      ImageView editAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarIcon == null) {
        break missingId;
      }

      id = R.id.backToInitialPictureText;
      TextView backToInitialPictureText = ViewBindings.findChildViewById(rootView, id);
      if (backToInitialPictureText == null) {
        break missingId;
      }

      id = R.id.curpLayout;
      TextInputLayout curpLayout = ViewBindings.findChildViewById(rootView, id);
      if (curpLayout == null) {
        break missingId;
      }

      id = R.id.curpInput;
      TextInputEditText curpInput = ViewBindings.findChildViewById(rootView, id);
      if (curpInput == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      // The root cast runs only after all nine children are found, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-id message.
      return new LayoutReviewAutoVerifiedDocsContentBinding((LinearLayout) rootView, avatarImage, editAvatarIcon, backToInitialPictureText, curpLayout, curpInput, firstNameLayout, firstNameInput, lastNameLayout, lastNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
