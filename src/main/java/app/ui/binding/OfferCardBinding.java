/*
 * Holds typed references to the views of an offer card layout so callers can reach them without
 * repeated id lookups. The static bind method takes an already inflated root and looks up each
 * required child in a fixed order. It then either builds the holder through the private
 * constructor or throws an exception naming the first absent child. The root view itself serves as
 * both the returned root and the content field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class OfferCardBinding implements ViewBinding {
  /**
   * Same object as content, because bind passes the cast root view for both.
   */
  private final ConstraintLayout root;

  public final MaterialButton btnAction;

  public final TextView btnCancel;

  public final ConstraintLayout content;

  public final Guideline glEndVertical;

  public final Guideline glStartVertical;

  public final ImageView ivAnchor;

  public final ProgressBar pbListLoading;

  public final TextView tvDescription;

  public final TextView tvTitle;

  public final View vStub;

  private OfferCardBinding(ConstraintLayout root, MaterialButton btnAction, TextView btnCancel,
      ConstraintLayout content, Guideline glEndVertical, Guideline glStartVertical,
      ImageView ivAnchor, ProgressBar pbListLoading, TextView tvDescription, TextView tvTitle,
      View vStub) {
    this.root = root;
    this.btnAction = btnAction;
    this.btnCancel = btnCancel;
    this.content = content;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.ivAnchor = ivAnchor;
    this.pbListLoading = pbListLoading;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vStub = vStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, since it is cast twice below, and must
   * contain every listed child. A partial holder is never returned.
   */
  public static OfferCardBinding bind(View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null, control leaves the
    // nested ifs and falls out of this block with id naming that view. For example, if btnAction
    // and btnCancel are found but glEndVertical is not, id still holds R.id.glEndVertical and the
    // thrown message ends with that view's resource name.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction != null) {
        id = R.id.btnCancel;
        TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel != null) {
          // No lookup here: content is the root view itself, cast ahead of the remaining searches.
          ConstraintLayout content = (ConstraintLayout) rootView;
          id = R.id.glEndVertical;
          Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
          if (glEndVertical != null) {
            id = R.id.glStartVertical;
            Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
            if (glStartVertical != null) {
              id = R.id.ivAnchor;
              ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
              if (ivAnchor != null) {
                id = R.id.pbListLoading;
                ProgressBar pbListLoading = ViewBindings.findChildViewById(rootView, id);
                if (pbListLoading != null) {
                  id = R.id.tvDescription;
                  TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                  if (tvDescription != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                      id = R.id.vStub;
                      View vStub = ViewBindings.findChildViewById(rootView, id);
                      if (vStub != null) {
                        return new OfferCardBinding((ConstraintLayout) rootView, btnAction, btnCancel, content, glEndVertical, glStartVertical, ivAnchor, pbListLoading, tvDescription, tvTitle, vStub);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a failed lookup, because the single success path returns inside the
    // block. getResourceName turns the numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
