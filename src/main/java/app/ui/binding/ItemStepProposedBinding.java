/*
 * Gives typed access to one suggestion row: its text, the shimmer placeholder and the
 * ConstraintLayout Group of loading views that a caller can show or hide together. Only bind is
 * offered, so callers inflate the row themselves and pass its root. The root must be a
 * ConstraintLayout, and the first missing child ends bind with a NullPointerException naming that
 * id's resource.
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

/**
 * Binding for one row of the step-by-step address suggestions: the suggestion text and the shimmer
 * shown in its place while suggestions load.
 */
public final class ItemStepProposedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ShimmerFrameLayout shimmerText;

  @NonNull
  public final Group loadingGroup;

  private ItemStepProposedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text,
      @NonNull ShimmerFrameLayout shimmerText, @NonNull Group loadingGroup) {
    this.rootView = rootView;
    this.text = text;
    this.shimmerText = shimmerText;
    this.loadingGroup = loadingGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepProposedBinding bind(@NonNull View view) {
    int id;
    // Lookups run tvStepProposed, shStepProposed, gStepProposedLoading; a null result breaks out
    // with id pointing at the missing view.
    missingId: {
      id = R.id.tvStepProposed;
      TextView text = ViewBindings.findChildViewById(view, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.shStepProposed;
      ShimmerFrameLayout shimmerText = ViewBindings.findChildViewById(view, id);
      if (shimmerText == null) {
        break missingId;
      }
      id = R.id.gStepProposedLoading;
      Group loadingGroup = ViewBindings.findChildViewById(view, id);
      if (loadingGroup == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the row's root isn't a ConstraintLayout.
      return new ItemStepProposedBinding((ConstraintLayout) view, text, shimmerText, loadingGroup);
    }
    // The message carries the full resource name, for example
    // "mx.youfix.client:id/shStepProposed".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
