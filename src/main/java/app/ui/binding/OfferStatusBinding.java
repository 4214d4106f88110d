/*
 * Wraps an already inflated offer layout whose root is a ConstraintLayout, holding its offer
 * button, the not-approved notice views, two icons and a comment scroller in final fields. The
 * static bind is the only way to build one. It looks each child up by id and either returns a
 * complete binding or throws, so a caller never holds a binding with an absent view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mx.youfix.client.R;

/**
 * View binding for an offer view with its action button and not-approved notice.
 * The root view is exposed both as the root and as {@link #container}.
 */
public final class OfferStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton offerButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to each view it references in the
   * layout.
   */
  @NonNull
  public final Group notApprovedGroup;

  @NonNull
  public final ImageView expandMarker;

  @NonNull
  public final ImageView warrantyIcon;

  @NonNull
  public final ScrollView commentScroll;

  @NonNull
  public final TextView notApprovedHeader;

  @NonNull
  public final View notApprovedBackground;

  private OfferStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton offerButton, @NonNull ConstraintLayout container,
      @NonNull Group notApprovedGroup, @NonNull ImageView expandMarker,
      @NonNull ImageView warrantyIcon, @NonNull ScrollView commentScroll,
      @NonNull TextView notApprovedHeader, @NonNull View notApprovedBackground) {
    this.rootView = rootView;
    this.offerButton = offerButton;
    this.container = container;
    this.notApprovedGroup = notApprovedGroup;
    this.expandMarker = expandMarker;
    this.warrantyIcon = warrantyIcon;
    this.commentScroll = commentScroll;
    this.notApprovedHeader = notApprovedHeader;
    this.notApprovedBackground = notApprovedBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id naming the
    // first child not found and falls out of this block to the error lines below, while a full
    // pass returns from inside.
    missingId: {
      id = R.id.btnOfferAction;
      MaterialButton offerButton = ViewBindings.findChildViewById(rootView, id);
      if (offerButton == null) {
        break missingId;
      }

      // This is the root itself, cast rather than looked up, so it can never be missing. The cast
      // runs only after the button is found, so a root of another type throws ClassCastException
      // here instead of reaching the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.groupNotApproved;
      Group notApprovedGroup = ViewBindings.findChildViewById(rootView, id);
      if (notApprovedGroup == null) {
        break missingId;
      }

      id = R.id.ivExpandMarker;
      ImageView expandMarker = ViewBindings.findChildViewById(rootView, id);
      if (expandMarker == null) {
        break missingId;
      }

      id = R.id.ivWarranty;
      ImageView warrantyIcon = ViewBindings.findChildViewById(rootView, id);
      if (warrantyIcon == null) {
        break missingId;
      }

      id = R.id.svNotApprovedComment;
      ScrollView commentScroll = ViewBindings.findChildViewById(rootView, id);
      if (commentScroll == null) {
        break missingId;
      }

      id = R.id.tvNotApprovedHeader;
      TextView notApprovedHeader = ViewBindings.findChildViewById(rootView, id);
      if (notApprovedHeader == null) {
        break missingId;
      }

      id = R.id.vNotApprovedBackground;
      View notApprovedBackground = ViewBindings.findChildViewById(rootView, id);
      if (notApprovedBackground == null) {
        break missingId;
      }

      return new OfferStatusBinding((ConstraintLayout) rootView, offerButton, container,
          notApprovedGroup, expandMarker, warrantyIcon, commentScroll, notApprovedHeader,
          notApprovedBackground);
    }
    // For example, with ivWarranty absent, the first three lookups succeed and id still holds
    // R.id.ivWarranty. getResourceName turns it into a full name ending in id/ivWarranty, which
    // becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
