/*
 * Gives typed access to a second bottom sheet layout with the same seven child IDs, field names
 * and types as SuggestAddCategorySheetBinding; only the layout resource passed to the inflater
 * differs. Callers can use either inflate overload, both of which end in bind, or call bind
 * directly on an existing view. bind checks the action button, cancel button, both guidelines,
 * anchor image, description and title in that order.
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

public final class SuggestAddDocsSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Not a separate child but the root view under a second name, kept alongside the private
   * rootView.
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

  private SuggestAddDocsSheetBinding(@NonNull ConstraintLayout rootView,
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
   * Equivalent to calling the three-argument inflate with a null parent and no attach, so the new
   * view is returned detached.
   */
  @NonNull
  public static SuggestAddDocsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestAddDocsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater, so the returned view is always the sheet
    // root. When attachToParent is true, the view is appended to parent with addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_suggest_add_docs_after_respond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SuggestAddDocsSheetBinding.bind(root);
  }

  @NonNull
  public static SuggestAddDocsSheetBinding bind(@NonNull View rootView) {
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

      // Assigned between the button and guideline lookups because it needs no search. A root of
      // the wrong type stops bind here with ClassCastException, not with the missing-view message.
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

      // Reached with all seven children found; container and the first argument are the same root
      // object.
      return new SuggestAddDocsSheetBinding((ConstraintLayout) rootView, actionButton,
          cancelButton, container, endVerticalGuide, startVerticalGuide, anchorIcon,
          descriptionText, titleText);
    }
    // If only the anchor image is missing, id is R.id.ivAnchor here, and the description and title
    // were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
