/*
 * Holds typed references to the views of a ConstraintLayout-rooted layout with an app bar, a
 * toolbar, an icon, two texts, an action button and a guideline. Instances come only from bind,
 * which takes a root the caller has already inflated. bind walks seven child ids in order and
 * stops at the first absent one. Only when all seven are found does it cast the root and construct
 * the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class DuplicateDocumentsBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound from R.id.btnAction. Several fields here are named differently from their ids, so the
   * lookup in bind is the place to check which id feeds which field.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Bound from R.id.guidelineCenterHorizontal.
   */
  @NonNull
  public final Guideline centerGuideline;

  /**
   * Bound from R.id.iconDuplicateDocuments. A view of another type under that id makes the
   * assignment in bind throw ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final AppCompatImageView duplicateIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Bound from R.id.tvDescription; titleText below comes from R.id.tvTitle.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private DuplicateDocumentsBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton actionButton,
      @NonNull Guideline centerGuideline, @NonNull AppCompatImageView duplicateIcon,
      @NonNull MaterialToolbar toolbar, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.centerGuideline = centerGuideline;
    this.duplicateIcon = duplicateIcon;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuplicateDocumentsBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // appBar is checked first, so when several views are absent the error names appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.guidelineCenterHorizontal;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.iconDuplicateDocuments;
      AppCompatImageView duplicateIcon = ViewBindings.findChildViewById(rootView, id);
      if (duplicateIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The root is cast only here, after every lookup, so missing views are reported before a
      // root of the wrong type raises ClassCastException.
      return new DuplicateDocumentsBarBinding((ConstraintLayout) rootView, appBar, actionButton,
          centerGuideline, duplicateIcon, toolbar, descriptionText, titleText);
    }
    // getResourceName turns the numeric id into package:id/name form, so a missing toolbar yields
    // a message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
