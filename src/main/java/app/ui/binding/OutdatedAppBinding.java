/*
 * Binds a ConstraintLayout screen with a MaterialButton, a horizontal guideline, an image, a
 * progress bar, two text views and a plain View. bind resolves the seven children by id in a fixed
 * order and builds the binding only once all of them are found. The first failed lookup ends the
 * sequence and is reported by resource name in a NullPointerException. The root itself is not
 * looked up and must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class OutdatedAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final Guideline glCenterHorizontal;

  @NonNull
  public final ImageView ivOutdatedApp;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvOutdatedApp;

  @NonNull
  public final TextView tvOutdatedAppDescription;

  /**
   * Typed only as View, so any view class under this id is accepted without a cast.
   */
  @NonNull
  public final View vStub;

  private OutdatedAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull Guideline glCenterHorizontal,
      @NonNull ImageView ivOutdatedApp, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvOutdatedApp, @NonNull TextView tvOutdatedAppDescription,
      @NonNull View vStub) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.glCenterHorizontal = glCenterHorizontal;
    this.ivOutdatedApp = ivOutdatedApp;
    this.pbLoading = pbLoading;
    this.tvOutdatedApp = tvOutdatedApp;
    this.tvOutdatedAppDescription = tvOutdatedAppDescription;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup is cast to its field type, so a view of an unrelated class under one of these ids
   * fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static OutdatedAppBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      MaterialButton btnUpdate = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.glCenterHorizontal;
      Guideline glCenterHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.ivOutdatedApp;
      ImageView ivOutdatedApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOutdatedApp == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvOutdatedApp;
      TextView tvOutdatedApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOutdatedApp == null) {
        break missingId;
      }

      id = R.id.tvOutdatedAppDescription;
      TextView tvOutdatedAppDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOutdatedAppDescription == null) {
        break missingId;
      }

      id = R.id.vStub;
      // No cast here, unlike the lookups above.
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // The root cast is deferred to this point, after all seven lookups.
      return new OutdatedAppBinding((ConstraintLayout) rootView, btnUpdate, glCenterHorizontal,
          ivOutdatedApp, pbLoading, tvOutdatedApp, tvOutdatedAppDescription, vStub);
    }
    // getResourceName returns the full package:type/entry form. If the progress bar is the first
    // view absent, the message reads "Missing required view with ID:" followed by
    // package:id/pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
