/*
 * Binds a ConstraintLayout root holding two buttons and an included header section, and exposes
 * them as final fields. bind finds each required child by ID and wraps the include with
 * ContentHeaderBinding before building the instance. A missing view ends in a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class BecomeExecutorBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton becomeExecutorButton;

  public final MaterialButton createOfferButton;

  public final ConstraintLayout container;

  public final ContentHeaderBinding contentInclude;

  private BecomeExecutorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton becomeExecutorButton, @NonNull MaterialButton createOfferButton,
      @NonNull ConstraintLayout container, @NonNull ContentHeaderBinding contentInclude) {
    this.root = rootView;
    this.becomeExecutorButton = becomeExecutorButton;
    this.createOfferButton = createOfferButton;
    this.container = container;
    this.contentInclude = contentInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BecomeExecutorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBecomeExecutor;
      MaterialButton becomeExecutorButton = ViewBindings.findChildViewById(rootView, id);
      if (becomeExecutorButton == null) {
        break missingId;
      }

      id = R.id.btnCreateOffer;
      MaterialButton createOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (createOfferButton == null) {
        break missingId;
      }

      // The root doubles as container, so container and getRoot return the same object. This cast
      // runs before the include lookup, so a wrong root type fails with ClassCastException even if
      // the include is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = com.appsflyer.R.id.content;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }
      // Only null is checked for the include here; anything thrown by the nested bind propagates
      // from that call, not through the missingId block.
      ContentHeaderBinding binding_contentInclude = ContentHeaderBinding.bind(contentInclude);

      return new BecomeExecutorBinding((ConstraintLayout) rootView, becomeExecutorButton,
          createOfferButton, container, binding_contentInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
