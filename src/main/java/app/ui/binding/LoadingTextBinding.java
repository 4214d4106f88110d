/*
 * Binds a text view together with a shimmer placeholder. bind looks up the loading group, the
 * ShimmerFrameLayout and the text view under the given root, and returns them only if all three
 * exist. A missing one ends in a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import mx.youfix.client.R;

public final class LoadingTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ShimmerFrameLayout shimmerText;

  @NonNull
  public final TextView text;

  private LoadingTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Group loadingGroup, @NonNull final ShimmerFrameLayout shimmerText,
      @NonNull final TextView text) {
    this.rootView = rootView;
    this.loadingGroup = loadingGroup;
    this.shimmerText = shimmerText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTextBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The field names differ from the IDs: gLoading, shText and tvText become loadingGroup,
      // shimmerText and text.
      id = R.id.gLoading;
      final Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.shText;
      final ShimmerFrameLayout shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      id = R.id.tvText;
      final TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast needs the root to be a
      // ConstraintLayout.
      return new LoadingTextBinding((ConstraintLayout) rootView, loadingGroup, shimmerText, text);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
