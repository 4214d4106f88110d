/*
 * Wraps a LinearLayout root and keeps direct references to the file list, label, error text and
 * separator inside it, so callers reach them without repeated lookups. Instances come only from
 * bind, which either fills every field or throws.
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

public final class AttachFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final TextView attachLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View separator;

  private AttachFilesBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView filesList, @NonNull final TextView attachLabel,
      @NonNull final TextView errorText, @NonNull final View separator) {
    this.rootView = rootView;
    this.filesList = filesList;
    this.attachLabel = attachLabel;
    this.errorText = errorText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks children up in a fixed order and stops at the first missing one: if tvAttachFiles is
   * absent, tvError and vSeparator are never searched and the error names tvAttachFiles.
   */
  @NonNull
  public static AttachFilesBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rvUploadFiles;
      final RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.tvAttachFiles;
      final TextView attachLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachLabel == null) {
        break missingId;
      }

      id = R.id.tvError;
      final TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      final View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-view message.
      return new AttachFilesBinding((LinearLayout) rootView, filesList, attachLabel, errorText,
          separator);
    }
    // Reached only by a break, with id still set to the failed lookup; getResourceName turns it
    // into a readable resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
