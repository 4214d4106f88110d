/*
 * Wraps a layout whose root is itself an ImageView, exposing that same view both as the root and
 * as icon.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageViewBinding implements ViewBinding {
  private final ImageView root;

  public final ImageView icon;

  private ImageViewBinding(ImageView root, ImageView icon) {
    this.root = root;
    this.icon = icon;
  }

  @Override
  public ImageView getRoot() {
    return root;
  }

  public static ImageViewBinding bind(View rootView) {
    // No child lookups happen, so this explicit check is the method's only null guard. It fails
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and icon are the same instance. A root that is not an ImageView throws
    // ClassCastException here.
    ImageView icon = (ImageView) rootView;
    return new ImageViewBinding(icon, icon);
  }
}
