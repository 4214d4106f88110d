/*
 * Binds a removed-photo cell holding a single ImageView inside a FrameLayout root. bind returns
 * the binding when that image is found and otherwise throws a NullPointerException with the
 * image's resource name.
 */
package ru.syneren.youfix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * Binds one removed photo's cell: the thumbnail.
 */
public final class ItemRemovedPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView removedPhoto;

  private ItemRemovedPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView removedPhoto) {
    this.rootView = rootView;
    this.removedPhoto = removedPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemovedPhotoBinding bind(@NonNull View rootView) {
    // With one view to find, a plain if replaces the labelled block used elsewhere. id is kept in
    // a variable so the throw below can name it.
    int id = R.id.removedPhoto;
    ImageView removedPhoto = ViewBindings.findChildViewById(rootView, id);
    if (removedPhoto != null) {
      return new ItemRemovedPhotoBinding((FrameLayout) rootView, removedPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
