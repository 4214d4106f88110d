/*
 * Binds a screen with a toolbar, a NestedScrollView, a description text, a primary button and an
 * embedded content section bound through EditProfileBinding2. Only bind is offered, so the caller
 * supplies a view it has already inflated. bind returns a binding whose contentBinding nests the
 * section's own binding inside this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class DescriptionScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrimary;

  /**
   * Holds the nested binding built from the content child, not the child view itself.
   */
  @NonNull
  public final EditProfileBinding2 contentBinding;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  private DescriptionScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPrimary, @NonNull EditProfileBinding2 contentBinding,
      @NonNull NestedScrollView nsvContent, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.contentBinding = contentBinding;
    this.nsvContent = nsvContent;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all five ids. The search covers
   * children only, so none of these views can be the root itself.
   */
  @NonNull
  public static DescriptionScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_primary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Only the presence of the content child is checked here, and its inner views are resolved
      // by EditProfileBinding2.bind. Anything that call throws leaves this method as is and
      // bypasses the missing-id message.
      EditProfileBinding2 contentBinding = EditProfileBinding2.bind(content);

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DescriptionScreenBinding((ConstraintLayout) rootView, btnPrimary, contentBinding,
          nsvContent, toolbar, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
