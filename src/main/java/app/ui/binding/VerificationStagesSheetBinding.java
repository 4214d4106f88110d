/*
 * Binds a bottom-sheet layout with a ConstraintLayout root, two guidelines, two images, a stages
 * RecyclerView and a title. Callers either use one of the two inflate overloads, which load the
 * layout and pass its root to bind, or hand bind an existing view. rootLayout is the root itself,
 * not a child lookup, so rootLayout and getRoot() return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class VerificationStagesSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView anchorImage;

  @NonNull
  public final RecyclerView stagesList;

  @NonNull
  public final TextView title;

  private VerificationStagesSheetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout rootLayout, @NonNull final Guideline endGuideline,
      @NonNull final Guideline startGuideline, @NonNull final ImageView image,
      @NonNull final ImageView anchorImage, @NonNull final RecyclerView stagesList,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.image = image;
    this.anchorImage = anchorImage;
    this.stagesList = stagesList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent the layout root's layout params
   * are not applied and the view is not attached anywhere.
   */
  @NonNull
  public static VerificationStagesSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the view itself when asked, so bind gets the sheet root
   * rather than the parent; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static VerificationStagesSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.bottom_sheet_executor_verification_stages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationStagesSheetBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check; it never leaves by break because the
      // root needs no search.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // The image and title ids come from the imported library R class, the others from the app's
      // R; both resolve to plain integers for the lookup.
      id = com.appsflyer.R.id.image;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      final ImageView anchorImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorImage == null) {
        break missingId;
      }

      id = R.id.rvStages;
      final RecyclerView stagesList = ViewBindings.findChildViewById(rootView, id);
      if (stagesList == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as rootLayout, so the binding stores
      // one ConstraintLayout in two fields.
      return new VerificationStagesSheetBinding((ConstraintLayout) rootView, rootLayout,
          endGuideline, startGuideline, image, anchorImage, stagesList, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
