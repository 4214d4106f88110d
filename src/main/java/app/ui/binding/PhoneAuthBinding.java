/*
 * Gives typed, non-null access to the 17 views of an already inflated phone sign-in screen beneath
 * a ConstraintLayout root. bind checks each required id in a fixed order, stops at the first one
 * it cannot find and throws with that id's resource name. Otherwise it passes every view to the
 * private constructor. The binding exposes the views as final public fields and the root through
 * getRoot. There is no inflate factory, so the caller inflates the layout and supplies its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import mx.youfix.client.R;

import ru.syneren.youfix.ui.base.view.PhoneNumberTextView;

public final class PhoneAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout barrier only positions views relative to the views it references and draws
   * nothing, but bind still requires it.
   */
  @NonNull
  public final Barrier barrierSocialNetworks;

  @NonNull
  public final MaterialButton btnSignIn;

  /**
   * ConstraintLayout groups apply visibility to the views they reference, so toggling one of these
   * groups affects several views at once.
   */
  @NonNull
  public final Group gAttachFacebook;

  @NonNull
  public final Group gSocialNetworkLoading;

  /**
   * Three guidelines, each required. A layout lacking any of them makes bind throw.
   */
  @NonNull
  public final Guideline glCenterVertical;

  @NonNull
  public final Guideline glEndVertical;

  @NonNull
  public final Guideline glStartVertical;

  /**
   * Two card views, both required, looked up by the mcvFacebook and mcvGoogle ids.
   */
  @NonNull
  public final MaterialCardView mcvFacebook;

  @NonNull
  public final MaterialCardView mcvGoogle;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Both spacers are the legacy Space widget, so a layout using another Space class under these
   * ids fails the typed lookup with ClassCastException.
   */
  @NonNull
  public final Space phoneNumberSpace;

  @NonNull
  public final Space phoneSocialNetworksSpace;

  /**
   * This toolbar is the appcompat Toolbar, so a MaterialToolbar in the layout also passes, since
   * it extends that class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The lookup requires this exact custom view type. A plain TextView with the tvPhoneNumber id
   * fails with ClassCastException.
   */
  @NonNull
  public final PhoneNumberTextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberChanged;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View vStub;

  private PhoneAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSocialNetworks, @NonNull MaterialButton btnSignIn,
      @NonNull Group gAttachFacebook, @NonNull Group gSocialNetworkLoading,
      @NonNull Guideline glCenterVertical, @NonNull Guideline glEndVertical,
      @NonNull Guideline glStartVertical, @NonNull MaterialCardView mcvFacebook,
      @NonNull MaterialCardView mcvGoogle, @NonNull ProgressBar pbLoading,
      @NonNull Space phoneNumberSpace, @NonNull Space phoneSocialNetworksSpace,
      @NonNull Toolbar toolbar, @NonNull PhoneNumberTextView tvPhoneNumber,
      @NonNull TextView tvPhoneNumberChanged, @NonNull TextView tvUserAgreement,
      @NonNull View vStub) {
    this.rootView = rootView;
    this.barrierSocialNetworks = barrierSocialNetworks;
    this.btnSignIn = btnSignIn;
    this.gAttachFacebook = gAttachFacebook;
    this.gSocialNetworkLoading = gSocialNetworkLoading;
    this.glCenterVertical = glCenterVertical;
    this.glEndVertical = glEndVertical;
    this.glStartVertical = glStartVertical;
    this.mcvFacebook = mcvFacebook;
    this.mcvGoogle = mcvGoogle;
    this.pbLoading = pbLoading;
    this.phoneNumberSpace = phoneNumberSpace;
    this.phoneSocialNetworksSpace = phoneSocialNetworksSpace;
    this.toolbar = toolbar;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberChanged = tvPhoneNumberChanged;
    this.tvUserAgreement = tvUserAgreement;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the ConstraintLayout root of the inflated layout, with all 17 ids
   * beneath it. The order of lookups decides which id is named when several are missing.
   */
  @NonNull
  public static PhoneAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrierSocialNetworks;
      Barrier barrierSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (barrierSocialNetworks == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.gAttachFacebook;
      Group gAttachFacebook = ViewBindings.findChildViewById(rootView, id);
      if (gAttachFacebook == null) {
        break missingId;
      }

      id = R.id.gSocialNetworkLoading;
      Group gSocialNetworkLoading = ViewBindings.findChildViewById(rootView, id);
      if (gSocialNetworkLoading == null) {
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

      id = R.id.glStartVertical;
      Guideline glStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (glStartVertical == null) {
        break missingId;
      }

      id = R.id.mcvFacebook;
      MaterialCardView mcvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (mcvFacebook == null) {
        break missingId;
      }

      id = R.id.mcvGoogle;
      MaterialCardView mcvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (mcvGoogle == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.phoneNumberSpace;
      Space phoneNumberSpace = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberSpace == null) {
        break missingId;
      }

      id = R.id.phoneSocialNetworksSpace;
      Space phoneSocialNetworksSpace = ViewBindings.findChildViewById(rootView, id);
      if (phoneSocialNetworksSpace == null) {
        break missingId;
      }

      // The toolbar id is shared by name with the other bindings, but each layout resolves it
      // under its own root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      PhoneNumberTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberChanged;
      TextView tvPhoneNumberChanged = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberChanged == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. The root cast here is the last check.
      return new PhoneAuthBinding((ConstraintLayout) rootView, barrierSocialNetworks, btnSignIn,
          gAttachFacebook, gSocialNetworkLoading, glCenterVertical, glEndVertical, glStartVertical,
          mcvFacebook, mcvGoogle, pbLoading, phoneNumberSpace, phoneSocialNetworksSpace, toolbar,
          tvPhoneNumber, tvPhoneNumberChanged, tvUserAgreement, vStub);
    }
    // Converts the failing id to its package:type/entry name for the message, for example one
    // ending in id/btnSignIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
