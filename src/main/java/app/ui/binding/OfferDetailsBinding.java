/*
 * Collects typed references to the views of an offer details screen: an app bar with a toolbar, a
 * scroll view, text views, an image, a progress bar and two buttons inside a wrapper. Callers pass
 * an inflated root to bind, which runs eighteen lookups in a fixed sequence. It builds the holder
 * only when every view is found, and otherwise throws naming the first absent id. The root is
 * reused as the content field, so both refer to one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class OfferDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the same object as content.
   */
  private final ConstraintLayout root;

  public final AppBarLayout appBar;

  public final MaterialButton btnSendReview;

  public final MaterialButton btnTaskNotCompleted;

  public final LinearLayoutCompat buttonsWrapper;

  /**
   * Not looked up by id: bind assigns the cast root view here.
   */
  public final ConstraintLayout content;

  public final TextView description;

  public final Barrier executorInfoBarrier;

  public final Guideline glEndVertical;

  public final Guideline glStartVertical;

  public final ImageView ivExecutorPhoto;

  public final NestedScrollView nsvContent;

  public final ProgressBar pbLoading;

  public final MaterialToolbar toolbar;

  public final TextView tvExecutorInfoLabel;

  public final TextView tvExecutorName;

  public final TextView tvOfferDescription;

  public final TextView tvOfferInfoLabel;

  public final TextView tvOfferTitle;

  public final View vStub;

  /**
   * Private, so instances come only from bind, which passes no null argument.
   */
  private OfferDetailsBinding(ConstraintLayout root, AppBarLayout appBar,
      MaterialButton btnSendReview, MaterialButton btnTaskNotCompleted,
      LinearLayoutCompat buttonsWrapper, ConstraintLayout content, TextView description,
      Barrier executorInfoBarrier, Guideline glEndVertical, Guideline glStartVertical,
      ImageView ivExecutorPhoto, NestedScrollView nsvContent, ProgressBar pbLoading,
      MaterialToolbar toolbar, TextView tvExecutorInfoLabel, TextView tvExecutorName,
      TextView tvOfferDescription, TextView tvOfferInfoLabel, TextView tvOfferTitle, View vStub) {
    this.root = root;
    this.appBar = appBar;
    this.btnSendReview = btnSendReview;
    this.btnTaskNotCompleted = btnTaskNotCompleted;
    this.buttonsWrapper = buttonsWrapper;
    this.content = content;
    this.description = description;
    this.executorInfoBarrier = executorInfoBarrier;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.ivExecutorPhoto = ivExecutorPhoto;
    this.nsvContent = nsvContent;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.tvExecutorInfoLabel = tvExecutorInfoLabel;
    this.tvExecutorName = tvExecutorName;
    this.tvOfferDescription = tvOfferDescription;
    this.tvOfferInfoLabel = tvOfferInfoLabel;
    this.tvOfferTitle = tvOfferTitle;
    this.vStub = vStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout holding all eighteen children listed below.
   * It is cast both for content and for the root argument, so a root of another type raises
   * ClassCastException once the first four lookups succeed.
   */
  public static OfferDetailsBinding bind(View rootView) {
    int id;
    // Every lookup writes its id first, and each null result skips the rest of the nesting and
    // leaves this block with id still set. Suppose appBar through toolbar are all present but
    // tvExecutorInfoLabel is missing: id equals R.id.tvExecutorInfoLabel on exit, and the thrown
    // message names that resource. Only the first missing view is reported, even if later ones are
    // also absent.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        id = R.id.btnSendReview;
        MaterialButton btnSendReview = ViewBindings.findChildViewById(rootView, id);
        if (btnSendReview != null) {
          id = R.id.btnTaskNotCompleted;
          MaterialButton btnTaskNotCompleted = ViewBindings.findChildViewById(rootView, id);
          if (btnTaskNotCompleted != null) {
            id = R.id.buttonsWrapper;
            LinearLayoutCompat buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (buttonsWrapper != null) {
              // The root cast sits midway through the chain, so a missing view among the first
              // four is reported before an unsuitable root type is noticed.
              ConstraintLayout content = (ConstraintLayout) rootView;
              id = R.id.description;
              TextView description = ViewBindings.findChildViewById(rootView, id);
              if (description != null) {
                id = R.id.executorInfoBarrier;
                Barrier executorInfoBarrier = ViewBindings.findChildViewById(rootView, id);
                if (executorInfoBarrier != null) {
                  id = R.id.glEndVertical;
                  Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
                  if (glEndVertical != null) {
                    id = R.id.glStartVertical;
                    Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
                    if (glStartVertical != null) {
                      id = R.id.ivExecutorPhoto;
                      ImageView ivExecutorPhoto = ViewBindings.findChildViewById(rootView, id);
                      if (ivExecutorPhoto != null) {
                        id = R.id.nsvContent;
                        NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
                        if (nsvContent != null) {
                          id = R.id.pbLoading;
                          ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
                          if (pbLoading != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                              id = R.id.tvExecutorInfoLabel;
                              TextView tvExecutorInfoLabel = ViewBindings.findChildViewById(rootView, id);
                              if (tvExecutorInfoLabel != null) {
                                id = R.id.tvExecutorName;
                                TextView tvExecutorName = ViewBindings.findChildViewById(rootView, id);
                                if (tvExecutorName != null) {
                                  id = R.id.tvOfferDescription;
                                  TextView tvOfferDescription = ViewBindings.findChildViewById(rootView, id);
                                  if (tvOfferDescription != null) {
                                    id = R.id.tvOfferInfoLabel;
                                    TextView tvOfferInfoLabel = ViewBindings.findChildViewById(rootView, id);
                                    if (tvOfferInfoLabel != null) {
                                      id = R.id.tvOfferTitle;
                                      TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
                                      if (tvOfferTitle != null) {
                                        id = R.id.vStub;
                                        View vStub = ViewBindings.findChildViewById(rootView, id);
                                        if (vStub != null) {
                                          // Arguments follow the constructor order exactly, with
                                          // the cast rootView as root and content repeating the
                                          // same view. Several neighbouring parameters share a
                                          // type such as TextView or Guideline, so swapping them
                                          // would still compile but bind the wrong views.
                                          return new OfferDetailsBinding((ConstraintLayout) rootView, appBar, btnSendReview, btnTaskNotCompleted, buttonsWrapper, content, description, executorInfoBarrier, glEndVertical, glStartVertical, ivExecutorPhoto, nsvContent, pbLoading, toolbar, tvExecutorInfoLabel, tvExecutorName, tvOfferDescription, tvOfferInfoLabel, tvOfferTitle, vStub);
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
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Runs only after a failed lookup, since success returns above. getResourceName converts the
    // stored int id to its package:type/entry form, and this call throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
