/*
 * Holds typed references for a screen made of a toolbar, a scroll view, a content container, a
 * progress bar, an action button and three embedded sub-layouts. Each embedded block is located by
 * id and then handed to its own binding's bind method, so the result exposes nested holders
 * instead of raw views. Lookups run in a fixed order and stop at the first missing view, which is
 * reported by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class RespondOfferBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * A nested holder built from the view under R.id.addRespondBlock, not the raw view.
   */
  public final DiagnosticsRespondBinding addRespondBlock;

  public final MaterialButton btnRespondToOffer;

  public final ConstraintLayout clContent;

  /**
   * Built by RespondFeeBinding.bind from the view under R.id.freeRespondBlock. respondFeeBlock
   * below has a different binding type, so the two are not interchangeable.
   */
  public final RespondFeeBinding freeRespondBlock;

  public final NestedScrollView nsvRespondContent;

  public final ProgressBar pbLoading;

  public final BalanceFeesBinding respondFeeBlock;

  public final MaterialToolbar toolbar;

  public final View vStub;

  private RespondOfferBinding(ConstraintLayout root, DiagnosticsRespondBinding addRespondBlock,
      MaterialButton btnRespondToOffer, ConstraintLayout clContent,
      RespondFeeBinding freeRespondBlock, NestedScrollView nsvRespondContent,
      ProgressBar pbLoading, BalanceFeesBinding respondFeeBlock, MaterialToolbar toolbar,
      View vStub) {
    this.root = root;
    this.addRespondBlock = addRespondBlock;
    this.btnRespondToOffer = btnRespondToOffer;
    this.clContent = clContent;
    this.freeRespondBlock = freeRespondBlock;
    this.nsvRespondContent = nsvRespondContent;
    this.pbLoading = pbLoading;
    this.respondFeeBlock = respondFeeBlock;
    this.toolbar = toolbar;
    this.vStub = vStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static RespondOfferBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addRespondBlock;
      View addRespondBlock = ViewBindings.findChildViewById(rootView, id);
      if (addRespondBlock != null) {
        // The sub-binding is made as soon as its view is found, before the later lookups. If it
        // throws for its own missing children, that exception propagates and none of the remaining
        // ids here are checked.
        DiagnosticsRespondBinding binding_addRespondBlock = DiagnosticsRespondBinding.bind(addRespondBlock);
        id = R.id.btnRespondToOffer;
        MaterialButton btnRespondToOffer = ViewBindings.findChildViewById(rootView, id);
        if (btnRespondToOffer != null) {
          id = R.id.clContent;
          // Here the content container is a separate child found by id, not the root view itself.
          ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
          if (clContent != null) {
            id = R.id.freeRespondBlock;
            View freeRespondBlock = ViewBindings.findChildViewById(rootView, id);
            if (freeRespondBlock != null) {
              RespondFeeBinding binding_freeRespondBlock = RespondFeeBinding.bind(freeRespondBlock);
              id = R.id.nsvRespondContent;
              NestedScrollView nsvRespondContent = ViewBindings.findChildViewById(rootView, id);
              if (nsvRespondContent != null) {
                id = R.id.pbLoading;
                ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
                if (pbLoading != null) {
                  id = R.id.respondFeeBlock;
                  View respondFeeBlock = ViewBindings.findChildViewById(rootView, id);
                  if (respondFeeBlock != null) {
                    BalanceFeesBinding binding_respondFeeBlock = BalanceFeesBinding.bind(respondFeeBlock);
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                      id = R.id.vStub;
                      View vStub = ViewBindings.findChildViewById(rootView, id);
                      if (vStub != null) {
                        // The root is cast only here, after all lookups. A root that is not a
                        // ConstraintLayout passes every search and then fails with
                        // ClassCastException.
                        return new RespondOfferBinding((ConstraintLayout) rootView,
                            binding_addRespondBlock, btnRespondToOffer, clContent,
                            binding_freeRespondBlock, nsvRespondContent, pbLoading,
                            binding_respondFeeBlock, toolbar, vStub);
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
    // Reached only after a null lookup, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
