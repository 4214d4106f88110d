/*
 * Binds an inflated photo-list layout whose root is a LinearLayout, finding its RecyclerView, two
 * text views and a separator by id. The static bind returns a fully populated binding or throws,
 * and getRoot returns the same root that bind was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

/**
 * View binding for a photo list with its add-photos text, error text and separator.
 */
public final class PhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final TextView addPhotosText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View separator;

  private PhotosBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView photosList,
      @NonNull TextView addPhotosText, @NonNull TextView errorText, @NonNull View separator) {
    this.rootView = rootView;
    this.photosList = photosList;
    this.addPhotosText = addPhotosText;
    this.errorText = errorText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id-name order. The first one that returns null breaks out with id still set
    // to that view's id, so when several are absent only the first one is reported.
    missingId: {
      id = R.id.rvPhotos;
      RecyclerView photosList = ViewBindings.findChildViewById(rootView, id);
      if (photosList == null) {
        break missingId;
      }

      id = R.id.tvAddPhotos;
      TextView addPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosText == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found. A root that is not a
      // LinearLayout then throws ClassCastException rather than the missing-view error.
      return new PhotosBinding((LinearLayout) rootView, photosList, addPhotosText, errorText,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
