/*
 * Gathers typed references for a screen rooted in a coordinator layout. It holds an app bar, a
 * toolbar, a scroll view, several text views, an address container with an embedded preview
 * layout, and a row of buttons. bind checks nineteen descendants in a fixed order and turns the
 * preview into its own binding as soon as it is found. Any absent view ends the search and
 * produces an exception naming it, so a partly filled holder never exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

public final class TaskAcceptBinding implements ViewBinding {
  /**
   * A CoordinatorLayout. bind casts rootView to this type only at construction, after all lookups
   * pass.
   */
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final MaterialButton btnAccept;

  public final ConstraintLayout clContent;

  public final FrameLayout flAddress;

  /**
   * The declared type must match the actual view in the layout. The lookup in bind is generic and
   * compiles for any View subtype, so a mismatch shows up only as a ClassCastException at run
   * time.
   */
  public final LinearLayout flBtns;

  public final Guideline glEndVertical;

  public final Guideline glStartVertical;

  public final ImageView ivTaskArrow;

  public final NestedScrollView nsvContent;

  public final MaterialToolbar toolbar;

  public final TextView tvCostTitle;

  public final TextView tvCostValue;

  public final TextView tvDecline;

  public final TextView tvDescription;

  public final TextView tvDescriptionTitle;

  public final TextView tvTaskName;

  public final TextView tvTaskNameTitle;

  /**
   * Filled from the view with id vAddressPreview after passing it through
   * AddressPreviewBinding.bind. The field name and the id differ.
   */
  public final AddressPreviewBinding addressPreview;

  /**
   * The raw view found under R.id.vTaskInfo. Unlike addressPreview, it is not wrapped in a
   * binding.
   */
  public final View taskInfo;

  private TaskAcceptBinding(CoordinatorLayout root, AppBarLayout appBar, MaterialButton btnAccept,
      ConstraintLayout clContent, FrameLayout flAddress, LinearLayout flBtns,
      Guideline glEndVertical, Guideline glStartVertical, ImageView ivTaskArrow,
      NestedScrollView nsvContent, MaterialToolbar toolbar, TextView tvCostTitle,
      TextView tvCostValue, TextView tvDecline, TextView tvDescription,
      TextView tvDescriptionTitle, TextView tvTaskName, TextView tvTaskNameTitle,
      AddressPreviewBinding addressPreview, View taskInfo) {
    this.root = root;
    this.appBar = appBar;
    this.btnAccept = btnAccept;
    this.clContent = clContent;
    this.flAddress = flAddress;
    this.flBtns = flBtns;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.ivTaskArrow = ivTaskArrow;
    this.nsvContent = nsvContent;
    this.toolbar = toolbar;
    this.tvCostTitle = tvCostTitle;
    this.tvCostValue = tvCostValue;
    this.tvDecline = tvDecline;
    this.tvDescription = tvDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvTaskName = tvTaskName;
    this.tvTaskNameTitle = tvTaskNameTitle;
    this.addressPreview = addressPreview;
    this.taskInfo = taskInfo;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Requires rootView to be a CoordinatorLayout containing all nineteen children. Each result is
   * assigned to a typed local through the generic lookup, so a view of the wrong class fails with
   * ClassCastException at that assignment instead of reaching the null check.
   */
  public static TaskAcceptBinding bind(View rootView) {
    int id;
    // id is updated before each search so it names the current target, and a null result exits
    // this block with that id. If every view up to tvDescription exists but tvDescriptionTitle
    // does not, id holds R.id.tvDescriptionTitle and the message names only that view, not any
    // later missing ones.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        id = R.id.btnAccept;
        MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
        if (btnAccept != null) {
          id = R.id.clContent;
          ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
          if (clContent != null) {
            id = R.id.flAddress;
            FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
            if (flAddress != null) {
              id = R.id.flBtns;
              LinearLayout flBtns = ViewBindings.findChildViewById(rootView, id);
              if (flBtns != null) {
                id = R.id.glEndVertical;
                Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
                if (glEndVertical != null) {
                  id = R.id.glStartVertical;
                  Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
                  if (glStartVertical != null) {
                    id = R.id.ivTaskArrow;
                    ImageView ivTaskArrow = ViewBindings.findChildViewById(rootView, id);
                    if (ivTaskArrow != null) {
                      id = R.id.nsvContent;
                      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
                      if (nsvContent != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                          id = R.id.tvCostTitle;
                          TextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
                          if (tvCostTitle != null) {
                            id = R.id.tvCostValue;
                            TextView tvCostValue = ViewBindings.findChildViewById(rootView, id);
                            if (tvCostValue != null) {
                              id = R.id.tvDecline;
                              TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
                              if (tvDecline != null) {
                                id = R.id.tvDescription;
                                TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                                if (tvDescription != null) {
                                  id = R.id.tvDescriptionTitle;
                                  TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
                                  if (tvDescriptionTitle != null) {
                                    id = R.id.tvTaskName;
                                    TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
                                    if (tvTaskName != null) {
                                      id = R.id.tvTaskNameTitle;
                                      TextView tvTaskNameTitle = ViewBindings.findChildViewById(rootView, id);
                                      if (tvTaskNameTitle != null) {
                                        id = R.id.vAddressPreview;
                                        View vAddressPreview = ViewBindings.findChildViewById(rootView, id);
                                        if (vAddressPreview != null) {
                                          // The sub-binding is built before the final lookup. An
                                          // exception thrown inside it escapes this method
                                          // directly and never reaches the message built below.
                                          AddressPreviewBinding binding_vAddressPreview = AddressPreviewBinding.bind(vAddressPreview);
                                          id = R.id.vTaskInfo;
                                          View taskInfo = ViewBindings.findChildViewById(rootView, id);
                                          if (taskInfo != null) {
                                            // Argument order mirrors the constructor. Several
                                            // neighbours share the TextView or Guideline type, so
                                            // a swap would compile and bind the wrong views.
                                            return new TaskAcceptBinding((CoordinatorLayout) rootView, appBar, btnAccept, clContent, flAddress, flBtns, glEndVertical, glStartVertical, ivTaskArrow, nsvContent, toolbar, tvCostTitle, tvCostValue, tvDecline, tvDescription, tvDescriptionTitle, tvTaskName, tvTaskNameTitle, binding_vAddressPreview, taskInfo);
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
    }
    // Only failed lookups reach this point. getResourceName gives the package:type/entry name for
    // the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
