/*
 * Gives typed access to a bottom sheet layout with a ConstraintLayout root. The sheet offers an
 * action button, a cancel button, two vertical guidelines, an anchor image, a title and a
 * description. The one-argument inflate delegates to the three-argument form with no parent; that
 * form inflates the sheet layout and passes the result to bind. bind resolves seven children by ID
 * and also exposes the root as container.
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

public final class SuggestAddCategorySheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Refers to the same object as rootView. Both are set from the one root passed to bind, so
   * changes made through either are seen through the other.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endVerticalGuide;

  @NonNull
  public final Guideline startVerticalGuide;

  @NonNull
  public final ImageView anchorIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private SuggestAddCategorySheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton cancelButton,
      @NonNull ConstraintLayout container, @NonNull Guideline endVerticalGuide,
      @NonNull Guideline startVerticalGuide, @NonNull ImageView anchorIcon,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.container = container;
    this.endVerticalGuide = endVerticalGuide;
    this.startVerticalGuide = startVerticalGuide;
    this.anchorIcon = anchorIcon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build layout parameters for the
   * root. Layout attributes set on the root in XML are then not applied.
   */
  @NonNull
  public static SuggestAddCategorySheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestAddCategorySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the sheet root. The optional
    // addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_suggest_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SuggestAddCategorySheetBinding.bind(root);
  }

  @NonNull
  public static SuggestAddCategorySheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the container is taken by casting the
      // root. This cast throws ClassCastException before the later lookups if the root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.glEndVertical;
      Guideline endVerticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (endVerticalGuide == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline startVerticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (startVerticalGuide == null) {
        break missingId;
      }

      id = R.id.ivAnchor;
      ImageView anchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorIcon == null) {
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

      // rootView is cast a second time for the first argument; both casts yield the same object.
      return new SuggestAddCategorySheetBinding((ConstraintLayout) rootView, actionButton,
          cancelButton, container, endVerticalGuide, startVerticalGuide, anchorIcon,
          descriptionText, titleText);
    }
    // With everything present except the title, id is R.id.tvTitle here, the last ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
