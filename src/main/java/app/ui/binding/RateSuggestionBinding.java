/*
 * Inflates and binds the rate-suggestion bottom sheet layout: an agree button, an anchor icon,
 * title and description texts, and two vertical guidelines on a ConstraintLayout root. The inflate
 * overloads create the view tree and can attach it to a parent, then pass the root to bind. bind
 * resolves each child and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.youfix.client.R;

public final class RateSuggestionBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton agreeButton;

  /**
   * Same object as root, taken by casting the root view rather than by an id lookup.
   */
  public final ConstraintLayout sheetRoot;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final ImageView anchorIcon;

  public final TextView description;

  public final TextView title;

  private RateSuggestionBinding(ConstraintLayout root, MaterialButton agreeButton,
      ConstraintLayout sheetRoot, Guideline endGuideline, Guideline startGuideline,
      ImageView anchorIcon, TextView description, TextView title) {
    this.root = root;
    this.agreeButton = agreeButton;
    this.sheetRoot = sheetRoot;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.anchorIcon = anchorIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so no parent supplies layout params for the root.
   */
  public static RateSuggestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RateSuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so inflate returns the
    // layout's own root instead of the parent. A non-null parent still lets the inflater build
    // matching layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_rate_suggestion, parent, false);
    if (attachToParent) {
      // Attaches after inflation when asked. The parent then holds the same root view that bind
      // receives below.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run btnAgree, glEndVertical, glStartVertical, ivAnchor, tvDescription, tvTitle.
   * Between the first and second, the root is cast to ConstraintLayout.
   */
  public static RateSuggestionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAgree;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      // The cast comes right after btnAgree is found. A root of another type throws
      // ClassCastException before any guideline is checked.
      ConstraintLayout sheetRoot = (ConstraintLayout) rootView;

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
      ImageView anchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RateSuggestionBinding((ConstraintLayout) rootView, agreeButton, sheetRoot,
          endGuideline, startGuideline, anchorIcon, description, title);
    }
    // The exception names the first missing id. If only ivAnchor is absent, the four earlier
    // lookups pass and the message carries ivAnchor's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
