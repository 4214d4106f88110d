/*
 * Binds a list-item layout whose ConstraintLayout root holds a title, a description, an anchor
 * image, an action button, a loading ProgressBar and two vertical guidelines. Only bind exists, so
 * the caller passes an inflated item view. The caller then keeps the returned binding to reach
 * each child without further searches.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class OfferListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Points to the root itself, so container and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Guidelines are invisible positioning helpers; holding them lets code move a guide, for example
   * with setGuidelinePercent, and every view constrained to it follows.
   */
  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final ProgressBar pbListLoading;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private OfferListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ConstraintLayout container,
      @NonNull Guideline glEndVertical, @NonNull Guideline glStartVertical,
      @NonNull ImageView ivAnchor, @NonNull ProgressBar pbListLoading,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.container = container;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.ivAnchor = ivAnchor;
    this.pbListLoading = pbListLoading;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast sits after the btnAction lookup. A missing btnAction therefore gives the
      // missing-view error even if the root has the wrong type, while a wrong root type with
      // btnAction present fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.pbListLoading;
      ProgressBar pbListLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbListLoading == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the private field; this cannot fail, since the same cast
      // already succeeded for container.
      return new OfferListItemBinding((ConstraintLayout) rootView, btnAction, container,
          glEndVertical, glStartVertical, ivAnchor, pbListLoading, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
