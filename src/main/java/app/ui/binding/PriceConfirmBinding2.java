/*
 * Binds a ConstraintLayout form with a button, two vertical guidelines, an image, a title and a
 * custom YoufixTextInput. bind looks up the six children by id in declaration order, stopping at
 * the first missing one and throwing a NullPointerException with its resource name. When all six
 * are present, it passes them to the private constructor together with the root cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.YoufixTextInput;

public final class PriceConfirmBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmPrice;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final TextView tvTitle;

  /**
   * The cast in bind requires the view under ytiPrice to be a YoufixTextInput or a subclass of it.
   */
  @NonNull
  public final YoufixTextInput ytiPrice;

  private PriceConfirmBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirmPrice, @NonNull Guideline glEndVertical,
      @NonNull Guideline glStartVertical, @NonNull ImageView ivAnchor, @NonNull TextView tvTitle,
      @NonNull YoufixTextInput ytiPrice) {
    this.rootView = rootView;
    this.btnConfirmPrice = btnConfirmPrice;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.ivAnchor = ivAnchor;
    this.tvTitle = tvTitle;
    this.ytiPrice = ytiPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers get either a binding with all six children or an exception, never a partial result.
   */
  @NonNull
  public static PriceConfirmBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnConfirmPrice;
      MaterialButton btnConfirmPrice = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPrice == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline glEndVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      ImageView ivAnchor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup, so a missing ytiPrice is reported only when every earlier view is
      // present.
      id = R.id.ytiPrice;
      YoufixTextInput ytiPrice = (YoufixTextInput) ViewBindings.findChildViewById(rootView, id);
      if (ytiPrice == null) {
        break missingId;
      }

      return new PriceConfirmBinding2((ConstraintLayout) rootView, btnConfirmPrice, glEndVertical,
          glStartVertical, ivAnchor, tvTitle, ytiPrice);
    }
    // Getting here means a break left the block. id was set just before the failed lookup, for
    // example to R.id.ivAnchor when the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
