/*
 * Binds a footer layout that holds a create-offer button and a nested list section. The button is
 * found directly, while the section's view is found and then passed to
 * RefreshableListBinding.bind, whose result is kept as a child binding. A missing button or
 * section view is reported by id in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class CreateOfferFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createOfferButton;

  @NonNull
  public final RefreshableListBinding content;

  private CreateOfferFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createOfferButton, @NonNull RefreshableListBinding content) {
    this.rootView = rootView;
    this.createOfferButton = createOfferButton;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateOfferFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCreateOffer;
      MaterialButton createOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (createOfferButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs only after the section view is known to exist; any exception thrown inside this
      // nested bind passes straight out of this method rather than reaching the missing-id throw
      // below.
      RefreshableListBinding contentBinding = RefreshableListBinding.bind(content);

      return new CreateOfferFooterBinding((ConstraintLayout) rootView, createOfferButton,
          contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
