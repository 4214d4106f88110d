/*
 * Gives typed access to the card layout of one task item. The MaterialCardView root holds a
 * primary button, a secondary text view, a divider, five guidelines, two images, a status holder
 * and six text views. inflate builds the view from the item layout and passes it to bind. bind
 * looks up the seventeen children in the order the fields are declared and creates the instance
 * only after all of them are found, so a caller never receives a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

public final class OwnTaskItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View btnDivider;

  @NonNull
  public final MaterialButton btnPrimary;

  /**
   * Typed as a plain TextView, unlike btnPrimary. Any view under this ID that is a TextView, a
   * button included, satisfies the assignment in bind.
   */
  @NonNull
  public final TextView btnSecondary;

  /**
   * The guidelines are looked up and kept like any other child. A layout lacking one of them fails
   * bind just as a missing text view would.
   */
  @NonNull
  public final Guideline glCenterVertical;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartHorizontal;

  @NonNull
  public final Guideline glStartVertical;

  @NonNull
  public final Guideline glStartVertical2;

  @NonNull
  public final AppCompatImageView ivAdditionalInfo;

  @NonNull
  public final ImageView ivHandset;

  /**
   * bind checks only that this holder exists, not which children it contains.
   */
  @NonNull
  public final LinearLayoutCompat offerStatusesHolder;

  @NonNull
  public final TextView tvAdditionalInfo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvIsPaid;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null.
   */
  private OwnTaskItemBinding(@NonNull MaterialCardView rootView, @NonNull View btnDivider,
      @NonNull MaterialButton btnPrimary, @NonNull TextView btnSecondary,
      @NonNull Guideline glCenterVertical, @NonNull Guideline glEndVertical,
      @NonNull Guideline glStartHorizontal, @NonNull Guideline glStartVertical,
      @NonNull Guideline glStartVertical2, @NonNull AppCompatImageView ivAdditionalInfo,
      @NonNull ImageView ivHandset, @NonNull LinearLayoutCompat offerStatusesHolder,
      @NonNull TextView tvAdditionalInfo, @NonNull TextView tvDescription,
      @NonNull TextView tvIsPaid, @NonNull TextView tvPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.glCenterVertical = glCenterVertical;
    this.glEndVertical = glEndVertical;
    this.glStartHorizontal = glStartHorizontal;
    this.glStartVertical = glStartVertical;
    this.glStartVertical2 = glStartVertical2;
    this.ivAdditionalInfo = ivAdditionalInfo;
    this.ivHandset = ivHandset;
    this.offerStatusesHolder = offerStatusesHolder;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvDescription = tvDescription;
    this.tvIsPaid = tvIsPaid;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The inflater is called with attach forced to false so that it returns the new item root rather
   * than the parent, while the parent still supplies layout parameters; the view is then added by
   * hand when asked. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static OwnTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_own_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return OwnTaskItemBinding.bind(root);
  }

  @NonNull
  public static OwnTaskItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always carries the ID of the lookup in progress. For example, if the layout has no
    // tvIsPaid view, the block is left with id equal to R.id.tvIsPaid, the three later lookups
    // never run, and the message ends with that resource's full name in package:id/tvIsPaid form.
    missingId: {
      id = R.id.btnDivider;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      TextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.glCenterVertical;
      Guideline glCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (glCenterVertical == null) {
        break missingId;
      }

      id = R.id.glEndVertical;
      Guideline glEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (glEndVertical == null) {
        break missingId;
      }

      id = R.id.glStartHorizontal;
      Guideline glStartHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glStartHorizontal == null) {
        break missingId;
      }

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.glStartVertical2;
      Guideline glStartVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical2 == null) {
        break missingId;
      }

      id = R.id.ivAdditionalInfo;
      AppCompatImageView ivAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.ivHandset;
      ImageView ivHandset = ViewBindings.findChildViewById(rootView, id);
      if (ivHandset == null) {
        break missingId;
      }

      id = R.id.offerStatusesHolder;
      LinearLayoutCompat offerStatusesHolder = ViewBindings.findChildViewById(rootView, id);
      if (offerStatusesHolder == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfo;
      TextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvIsPaid;
      TextView tvIsPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvIsPaid == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root that is not a
      // MaterialCardView throws ClassCastException rather than the missing-view error.
      return new OwnTaskItemBinding((MaterialCardView) rootView, btnDivider, btnPrimary,
          btnSecondary, glCenterVertical, glEndVertical, glStartHorizontal, glStartVertical,
          glStartVertical2, ivAdditionalInfo, ivHandset, offerStatusesHolder, tvAdditionalInfo,
          tvDescription, tvIsPaid, tvPrice, tvStatus, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID has no name in the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
