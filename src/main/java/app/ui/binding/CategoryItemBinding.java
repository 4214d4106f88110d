/*
 * Turns the item_category layout, whose root is a MaterialCardView, into a holder of typed
 * references to its guideline, icons, texts and divider. inflate creates the view tree and passes
 * it to bind. bind looks up each child once by id and fails fast, naming the first id it cannot
 * find. Callers then read the public fields instead of searching the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class CategoryItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final MaterialCardView rootView;

  @androidx.annotation.NonNull
  public final Guideline centerGuideline;

  @androidx.annotation.NonNull
  public final ImageView directionsIcon;

  @androidx.annotation.NonNull
  public final TextView descriptionText;

  @androidx.annotation.NonNull
  public final ImageView icon;

  @androidx.annotation.NonNull
  public final TextView directionsText;

  @androidx.annotation.NonNull
  public final TextView headerText;

  @androidx.annotation.NonNull
  public final TextView selectedText;

  @androidx.annotation.NonNull
  public final View dividerView;

  /**
   * Parameters are not in field order (icon comes before descriptionText here), and bind must pass
   * its arguments in this parameter order. Swapping two TextView arguments would still compile but
   * would wire the wrong views.
   */
  private CategoryItemBinding(@androidx.annotation.NonNull final MaterialCardView rootView,
      @androidx.annotation.NonNull final Guideline centerGuideline,
      @androidx.annotation.NonNull final ImageView directionsIcon,
      @androidx.annotation.NonNull final ImageView icon,
      @androidx.annotation.NonNull final TextView descriptionText,
      @androidx.annotation.NonNull final TextView directionsText,
      @androidx.annotation.NonNull final TextView headerText,
      @androidx.annotation.NonNull final TextView selectedText,
      @androidx.annotation.NonNull final View dividerView) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.directionsIcon = directionsIcon;
    this.icon = icon;
    this.descriptionText = descriptionText;
    this.directionsText = directionsText;
    this.headerText = headerText;
    this.selectedText = selectedText;
    this.dividerView = dividerView;
  }

  @Override
  @androidx.annotation.NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CategoryItemBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
      @androidx.annotation.Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params,
    // and the call returns the inflated root itself, which bind needs. With attach set to true,
    // inflate would return the parent instead.
    final View root = inflater.inflate(R.layout.item_category, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the layout lacks any required id, and by then the root may already have been
    // added to the parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CategoryItemBinding bind(@androidx.annotation.NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.glCenterVertical;
      final Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.ivDirections;
      final ImageView directionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (directionsIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvDirections;
      final TextView directionsText = ViewBindings.findChildViewById(rootView, id);
      if (directionsText == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvSelected;
      final TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      final View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast throws ClassCastException if the
      // root is not a MaterialCardView.
      return new CategoryItemBinding((MaterialCardView) rootView, centerGuideline, directionsIcon,
          icon, descriptionText, directionsText, headerText, selectedText, dividerView);
    }
    // id still holds the lookup that failed. For example, a missing tvHeader gives a message
    // ending in :id/tvHeader, and tvSelected and vDivider are not checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
