/*
 * Gives typed access to a ConstraintLayout bar with a close image, an icon and title and
 * description texts. bind finds the four children by id among the root's descendants, then passes
 * them with the root to the private constructor. The first missing child stops the search and
 * becomes the exception message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class FiltersBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivFiltersBarClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvFiltersBarDescription;

  @NonNull
  public final TextView tvFiltersBarTitle;

  private FiltersBarBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivFiltersBarClose, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvFiltersBarDescription, @NonNull TextView tvFiltersBarTitle) {
    this.root = root;
    this.ivFiltersBarClose = ivFiltersBarClose;
    this.ivIcon = ivIcon;
    this.tvFiltersBarDescription = tvFiltersBarDescription;
    this.tvFiltersBarTitle = tvFiltersBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FiltersBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.ivFiltersBarClose;
      // Lookups run in field order: close image, icon, description, title. If the description and
      // title are both absent, only the description's id is reported.
      AppCompatImageView ivFiltersBarClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFiltersBarClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvFiltersBarDescription;
      TextView tvFiltersBarDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersBarDescription == null) {
        break missingId;
      }

      id = R.id.tvFiltersBarTitle;
      TextView tvFiltersBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersBarTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every lookup succeeds. A root of another type
      // therefore gives ClassCastException rather than the missing-view error.
      return new FiltersBarBinding((ConstraintLayout) rootView, ivFiltersBarClose, ivIcon,
          tvFiltersBarDescription, tvFiltersBarTitle);
    }
    // id holds the failing lookup's id; getResourceName yields a name such as package:id/ivIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
