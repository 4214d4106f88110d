/*
 * Exposes typed references to a ConstraintLayout-rooted layout holding a progress bar, title and
 * description texts, an anchor image, an action button, a cancel text, two guidelines and a stub
 * view. Only bind creates instances. It looks up nine child ids in a fixed order, reuses the root
 * as container, and throws NullPointerException naming the first id that has no view.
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

public final class ListLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Bound from R.id.btnCancel but typed as TextView, so any view class extending TextView under
   * that id satisfies the lookup; a Button does, for example.
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Not looked up; bind stores the root itself, so container and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Bound from R.id.ivAnchor; progressBar below comes from R.id.pbListLoading.
   */
  @NonNull
  public final ImageView anchorImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from R.id.vStub and typed as plain View, so a view of any kind under that id passes the
   * lookup.
   */
  @NonNull
  public final View stubView;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null when it
   * reaches its field.
   */
  private ListLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAction,
      @NonNull TextView cancelText, @NonNull ConstraintLayout container,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView anchorImage, @NonNull ProgressBar progressBar,
      @NonNull TextView descriptionText, @NonNull TextView titleText, @NonNull View stubView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cancelText = cancelText;
    this.container = container;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorImage = anchorImage;
    this.progressBar = progressBar;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException before
      // the guideline, image, progress and text lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      ImageView anchorImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorImage == null) {
        break missingId;
      }

      // Lookup order decides which id the error names when several views are absent. For example,
      // with both pbListLoading and vStub missing, the message names pbListLoading.
      id = R.id.pbListLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It already passed the same cast above, so
      // this cast cannot fail.
      return new ListLoadingBinding((ConstraintLayout) rootView, btnAction, cancelText, container,
          endGuideline, startGuideline, anchorImage, progressBar, descriptionText, titleText,
          stubView);
    }
    // With only vStub absent, every earlier lookup succeeds and id still holds R.id.vStub, so the
    // message ends in ":id/vStub".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
