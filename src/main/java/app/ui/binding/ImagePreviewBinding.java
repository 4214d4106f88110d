/*
 * Binds an image preview cell whose ConstraintLayout root holds the image, a delete icon, a reload
 * icon and a progress bar. It fails with a NullPointerException that names the first absent child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class ImagePreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView deleteImage;

  public final ImageView image;

  public final ImageView reload;

  public final ProgressBar progress;

  private ImagePreviewBinding(ConstraintLayout rootView, ImageView deleteImage, ImageView image,
      ImageView reload, ProgressBar progress) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.image = image;
    this.reload = reload;
    this.progress = progress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked in the order ivDeleteImage, ivImage, ivReload, pbImage. The id variable
   * tracks the current one, so the throw below reports the earliest missing view; for example,
   * with ivReload absent, pbImage is never looked up.
   */
  public static ImagePreviewBinding bind(View rootView) {
    int id;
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

      // The ConstraintLayout cast is deferred until every lookup has passed, so a root of another
      // type yields ClassCastException, not the missing-view message.
      return new ImagePreviewBinding((ConstraintLayout) rootView, deleteImage, image, reload,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
