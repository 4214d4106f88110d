/*
 * Collects typed references to a profile-editing form under a ConstraintLayout root: an avatar
 * image with its edit icon, three text input layouts with their edit fields, and several labels.
 * bind searches the given root for twelve child ids in a fixed order. It builds the instance only
 * when all twelve are present, and otherwise throws naming the first missing id. Each input has
 * two references, the TextInputLayout wrapper and the AppCompatEditText, and each is looked up
 * separately by its own id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class EditProfileBinding2 implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView avatarDescription;

  @androidx.annotation.NonNull
  public final TextView avatarTitle;

  @androidx.annotation.NonNull
  public final ShapeableImageView avatarImage;

  @androidx.annotation.NonNull
  public final TextView backToInitialPictureText;

  @androidx.annotation.NonNull
  public final TextView bottomAvatarDescription;

  /**
   * Found by its own id rather than through curpLayout, so both ids must exist in the tree for
   * bind to succeed.
   */
  @androidx.annotation.NonNull
  public final AppCompatEditText curpInput;

  @androidx.annotation.NonNull
  public final TextInputLayout curpLayout;

  @androidx.annotation.NonNull
  public final AppCompatEditText firstNameInput;

  @androidx.annotation.NonNull
  public final TextInputLayout firstNameLayout;

  @androidx.annotation.NonNull
  public final AppCompatEditText lastNameInput;

  @androidx.annotation.NonNull
  public final TextInputLayout lastNameLayout;

  @androidx.annotation.NonNull
  public final ImageView editAvatarIcon;

  /**
   * Arguments arrive in lookup order, not field declaration order, and the constructor call at the
   * end of bind must keep this order. Several neighbouring parameters share a type (TextView,
   * AppCompatEditText, TextInputLayout), so a swap still compiles but binds the wrong views
   * without any error.
   */
  private EditProfileBinding2(@androidx.annotation.NonNull final ConstraintLayout rootView,
      @androidx.annotation.NonNull final TextView avatarDescription,
      @androidx.annotation.NonNull final TextView avatarTitle,
      @androidx.annotation.NonNull final TextView bottomAvatarDescription,
      @androidx.annotation.NonNull final AppCompatEditText curpInput,
      @androidx.annotation.NonNull final AppCompatEditText firstNameInput,
      @androidx.annotation.NonNull final AppCompatEditText lastNameInput,
      @androidx.annotation.NonNull final ShapeableImageView avatarImage,
      @androidx.annotation.NonNull final ImageView editAvatarIcon,
      @androidx.annotation.NonNull final TextInputLayout curpLayout,
      @androidx.annotation.NonNull final TextInputLayout firstNameLayout,
      @androidx.annotation.NonNull final TextInputLayout lastNameLayout,
      @androidx.annotation.NonNull final TextView backToInitialPictureText) {
    this.rootView = rootView;
    this.avatarDescription = avatarDescription;
    this.avatarTitle = avatarTitle;
    this.bottomAvatarDescription = bottomAvatarDescription;
    this.curpInput = curpInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.avatarImage = avatarImage;
    this.editAvatarIcon = editAvatarIcon;
    this.curpLayout = curpLayout;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.backToInitialPictureText = backToInitialPictureText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static EditProfileBinding2 bind(@androidx.annotation.NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatarDescription;
      final TextView avatarDescription = ViewBindings.findChildViewById(rootView, id);
      if (avatarDescription == null) {
        break missingId;
      }

      id = R.id.avatarTitle;
      final TextView avatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (avatarTitle == null) {
        break missingId;
      }

      id = R.id.bottomAvatarDescription;
      final TextView bottomAvatarDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomAvatarDescription == null) {
        break missingId;
      }

      id = R.id.etCurp;
      final AppCompatEditText curpInput = ViewBindings.findChildViewById(rootView, id);
      if (curpInput == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      final AppCompatEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      // Lookup goes through the R constant, so this snake_case name must match the layout's id
      // exactly, even though its neighbours use camelCase.
      id = R.id.et_last_name;
      final AppCompatEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      final ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivEditAvatar;
      final ImageView editAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarIcon == null) {
        break missingId;
      }

      id = R.id.tilCurp;
      final TextInputLayout curpLayout = ViewBindings.findChildViewById(rootView, id);
      if (curpLayout == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      final TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      final TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.tvBackToInitialPicture;
      final TextView backToInitialPictureText = ViewBindings.findChildViewById(rootView, id);
      if (backToInitialPictureText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast requires a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new EditProfileBinding2((ConstraintLayout) rootView, avatarDescription, avatarTitle,
          bottomAvatarDescription, curpInput, firstNameInput, lastNameInput, avatarImage,
          editAvatarIcon, curpLayout, firstNameLayout, lastNameLayout, backToInitialPictureText);
    }
    // id holds the lookup that failed. For example, without tilCurp the message ends in
    // :id/tilCurp, and the three ids after it are never searched.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
