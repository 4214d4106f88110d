/*
 * Gives typed access to a photo tile: the picture, delete and reload image buttons, and a progress
 * bar. inflate builds R.layout.item_photo and passes its root to bind. bind looks up each child by
 * id, casts the root to ConstraintLayout and builds the binding, and getRoot returns that root. A
 * missing child makes bind throw a NullPointerException that names the id's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds the views of R.layout.item_photo: the picture, its delete and reload buttons and its progress.
 */
public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView reload;

  @NonNull
  public final ProgressBar progress;

  /**
   * Field names differ from the layout ids: deleteImage comes from ivDeleteImage, image from
   * ivImage, reload from ivReload and progress from pbImage.
   */
  private ItemPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteImage, @NonNull ImageView image, @NonNull ImageView reload, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.image = image;
    this.reload = reload;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // parent may be null for a detached tile, but then attachToParent must be false, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run ivDeleteImage, ivImage, ivReload, pbImage; the first one that comes back null
    // leaves this block with id set to it.
    missingId: {
      id = R.id.ivDeleteImage;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivReload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.pbImage;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ItemPhotoBinding((ConstraintLayout) rootView, deleteImage, image, reload, progress);
    }
    // For example, a layout without the progress bar yields "mx.youfix.client:id/pbImage" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
