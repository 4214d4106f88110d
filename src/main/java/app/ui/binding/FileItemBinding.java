/*
 * Wraps a LinearLayout row holding a file-name TextView and a divider View. bind casts the root
 * first, then finds the two children by id and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final View vDivider;

  private FileItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextView tvFileName, @NonNull View vDivider) {
    this.root = root;
    this.container = container;
    this.tvFileName = tvFileName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException even when
      // both children exist; root and container end up as the same object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new FileItemBinding((LinearLayout) rootView, container, tvFileName, vDivider);
    }
    // Only reached by a break; id is the failed lookup, and tvFileName is checked before vDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
