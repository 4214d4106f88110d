/*
 * Wraps the connection-error layout. inflate builds it from R.layout.view_connection_error and
 * hands the new root to bind. bind finds each child by ID and throws a NullPointerException on the
 * first one that is absent. The result exposes the try-again button, the image, the texts and the
 * guidelines as final fields. container is the root view itself rather than a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class ConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView ivDog;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvMessage;

  private ConnectionErrorBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton btnTryAgain, @NonNull final ConstraintLayout container,
      @NonNull final Guideline endGuideline, @NonNull final Guideline startGuideline,
      @NonNull final ImageView ivDog, @NonNull final TextView tvExplanation,
      @NonNull final TextView tvMessage) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.container = container;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.ivDog = ivDog;
    this.tvExplanation = tvExplanation;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates without attaching, then adds the root to parent by hand when attachToParent is
   * true. When a parent is given, it still supplies the layout params, because it is passed to
   * inflate.
   */
  @NonNull
  public static ConnectionErrorBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.view_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ConnectionErrorBinding bind(@NonNull final View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The layout IDs carry a NoConnection suffix that the field names drop; for example,
      // btnTryAgainNoConnection becomes btnTryAgain.
      id = R.id.btnTryAgainNoConnection;
      final MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // Not looked up by ID: container is the root cast to ConstraintLayout, so container and
      // getRoot return the same object. This step can never lead to the missing-ID path.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivDogNoConnection;
      final ImageView ivDog = ViewBindings.findChildViewById(rootView, id);
      if (ivDog == null) {
        break missingId;
      }

      id = R.id.tvExplanationNoConnection;
      final TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvMessageNoConnection;
      final TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ConnectionErrorBinding((ConstraintLayout) rootView, btnTryAgain, container,
          endGuideline, startGuideline, ivDog, tvExplanation, tvMessage);
    }
    // id still names the last lookup tried, which is the first one that found nothing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
