/*
 * Gives typed access to thirty-seven views of a ConstraintLayout-rooted layout: an app bar and
 * toolbar, a nested scroll area with linear content sections, four radio buttons, two cards
 * wrapped in nested CardItemBinding objects, and an email field. It also covers balance and
 * subscription texts, an empty payment-methods state, a connection error container, a progress bar
 * and two buttons. bind is the only way to create it. It resolves every id in a fixed sequence,
 * stops at the first absent one with a NullPointerException naming it, and casts the root only
 * after all lookups succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class TopUpBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field in this class refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound from R.id.btnDone; topUpButton below comes from R.id.btnTopUp.
   */
  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final MaterialButton topUpButton;

  /**
   * Bound from R.id.clConnectionErrorContainer; topUpInfoContainer below comes from
   * R.id.clTopUpInfo.
   */
  @NonNull
  public final ConstraintLayout connectionErrorContainer;

  @NonNull
  public final ConstraintLayout topUpInfoContainer;

  /**
   * A nested CardItemBinding built from the view under R.id.cvSelectedAccount. The raw card view
   * is not kept as a field, so the card's views are reached through this binding.
   */
  @NonNull
  public final CardItemBinding selectedAccountCard;

  /**
   * Built the same way from R.id.cvSelectedStore. Both cards share the CardItemBinding type, but
   * each instance wraps its own separate view.
   */
  @NonNull
  public final CardItemBinding selectedStoreCard;

  /**
   * Bound from R.id.etEmail; emailLayout is a separate field bound from R.id.tilEmail.
   */
  @NonNull
  public final AppCompatEditText emailInput;

  /**
   * Bound from R.id.gBalanceWidgets. It is a ConstraintLayout Group, which applies its visibility
   * to the views it references in the layout.
   */
  @NonNull
  public final Group balanceGroup;

  /**
   * Bound from R.id.glEndVertical, and startGuideline from R.id.glStartVertical.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Bound from R.id.ivNoPaymentMethods; it pairs with the two noPaymentMethods texts further down.
   */
  @NonNull
  public final ImageView noPaymentMethodsIcon;

  /**
   * Bound from R.id.llContactData. contentLayout comes from R.id.llContent, and
   * paymentMethodsLayout from R.id.llPaymentMethods.
   */
  @NonNull
  public final LinearLayoutCompat contactDataLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final LinearLayoutCompat paymentMethodsLayout;

  /**
   * Bound from R.id.nsvContent; loadingBar below comes from R.id.pbLoading.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Bound from R.id.rbAccount; the next three come from rbCard, rbOxxo and rbVoucher. bind stores
   * them as four independent fields and sets no checked state or listeners on any of them.
   */
  @NonNull
  public final RadioButton accountRadio;

  @NonNull
  public final RadioButton cardRadio;

  @NonNull
  public final RadioButton oxxoRadio;

  @NonNull
  public final RadioButton voucherRadio;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Bound from R.id.tvAmountHeader and typed as plain TextView, while most neighbouring texts are
   * AppCompatTextView. The field type must be the view's class in the layout or one of its
   * supertypes; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView amountHeaderText;

  /**
   * The amount, balance and subscription texts from here on are bound from the tv-prefixed ids
   * with the same stem, for example balanceHintText from R.id.tvBalanceHint.
   */
  @NonNull
  public final AppCompatTextView amountToTopUpText;

  @NonNull
  public final AppCompatTextView amountToTopUpTitleText;

  @NonNull
  public final AppCompatTextView balanceAmountText;

  @NonNull
  public final AppCompatTextView balanceHintText;

  @NonNull
  public final AppCompatTextView balanceTitleText;

  /**
   * Bound from R.id.tvEmptyMethods.
   */
  @NonNull
  public final TextView emptyMethodsText;

  @NonNull
  public final TextView noPaymentMethodsDescriptionText;

  @NonNull
  public final TextView noPaymentMethodsTitleText;

  @NonNull
  public final AppCompatTextView subscriptionDurationText;

  @NonNull
  public final AppCompatTextView subscriptionNameText;

  @NonNull
  public final AppCompatTextView subscriptionPriceText;

  /**
   * Bound from R.id.vBalanceSeparator, and stubView from R.id.vStub. Both are typed as plain View,
   * so a view of any class under those ids passes.
   */
  @NonNull
  public final View balanceSeparator;

  @NonNull
  public final View stubView;

  /**
   * Called only from bind, after all lookups have succeeded. It copies each argument into its
   * matching field without further checks.
   */
  private TopUpBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton doneButton, @NonNull MaterialButton topUpButton,
      @NonNull ConstraintLayout connectionErrorContainer,
      @NonNull ConstraintLayout topUpInfoContainer, @NonNull CardItemBinding selectedAccountCard,
      @NonNull CardItemBinding selectedStoreCard, @NonNull AppCompatEditText emailInput,
      @NonNull Group balanceGroup, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView noPaymentMethodsIcon,
      @NonNull LinearLayoutCompat contactDataLayout, @NonNull LinearLayoutCompat contentLayout,
      @NonNull LinearLayoutCompat paymentMethodsLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull ProgressBar loadingBar,
      @NonNull RadioButton accountRadio, @NonNull RadioButton cardRadio,
      @NonNull RadioButton oxxoRadio, @NonNull RadioButton voucherRadio,
      @NonNull TextInputLayout emailLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView amountHeaderText, @NonNull AppCompatTextView amountToTopUpText,
      @NonNull AppCompatTextView amountToTopUpTitleText,
      @NonNull AppCompatTextView balanceAmountText, @NonNull AppCompatTextView balanceHintText,
      @NonNull AppCompatTextView balanceTitleText, @NonNull TextView emptyMethodsText,
      @NonNull TextView noPaymentMethodsDescriptionText,
      @NonNull TextView noPaymentMethodsTitleText,
      @NonNull AppCompatTextView subscriptionDurationText,
      @NonNull AppCompatTextView subscriptionNameText,
      @NonNull AppCompatTextView subscriptionPriceText, @NonNull View balanceSeparator,
      @NonNull View stubView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.doneButton = doneButton;
    this.topUpButton = topUpButton;
    this.connectionErrorContainer = connectionErrorContainer;
    this.topUpInfoContainer = topUpInfoContainer;
    this.selectedAccountCard = selectedAccountCard;
    this.selectedStoreCard = selectedStoreCard;
    this.emailInput = emailInput;
    this.balanceGroup = balanceGroup;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.noPaymentMethodsIcon = noPaymentMethodsIcon;
    this.contactDataLayout = contactDataLayout;
    this.contentLayout = contentLayout;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.contentScrollView = contentScrollView;
    this.loadingBar = loadingBar;
    this.accountRadio = accountRadio;
    this.cardRadio = cardRadio;
    this.oxxoRadio = oxxoRadio;
    this.voucherRadio = voucherRadio;
    this.emailLayout = emailLayout;
    this.toolbar = toolbar;
    this.amountHeaderText = amountHeaderText;
    this.amountToTopUpText = amountToTopUpText;
    this.amountToTopUpTitleText = amountToTopUpTitleText;
    this.balanceAmountText = balanceAmountText;
    this.balanceHintText = balanceHintText;
    this.balanceTitleText = balanceTitleText;
    this.emptyMethodsText = emptyMethodsText;
    this.noPaymentMethodsDescriptionText = noPaymentMethodsDescriptionText;
    this.noPaymentMethodsTitleText = noPaymentMethodsTitleText;
    this.subscriptionDurationText = subscriptionDurationText;
    this.subscriptionNameText = subscriptionNameText;
    this.subscriptionPriceText = subscriptionPriceText;
    this.balanceSeparator = balanceSeparator;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // appBar is checked first, so when several views are absent the message names the earliest
      // id in this sequence rather than all of them.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.btnTopUp;
      MaterialButton topUpButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      id = R.id.clConnectionErrorContainer;
      ConstraintLayout connectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorContainer == null) {
        break missingId;
      }

      id = R.id.clTopUpInfo;
      ConstraintLayout topUpInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (topUpInfoContainer == null) {
        break missingId;
      }

      id = R.id.cvSelectedAccount;
      // Looked up as a plain View because only its nested binding is stored. The raw card view is
      // dropped once CardItemBinding.bind has used it.
      View cvSelectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvSelectedAccount == null) {
        break missingId;
      }
      // Runs only after the null check. A failure inside CardItemBinding.bind propagates from here
      // and skips every later lookup, including cvSelectedStore.
      CardItemBinding selectedAccountCard = CardItemBinding.bind(cvSelectedAccount);

      id = R.id.cvSelectedStore;
      View cvSelectedStore = ViewBindings.findChildViewById(rootView, id);
      if (cvSelectedStore == null) {
        break missingId;
      }
      // Same pattern for the second card. If cvSelectedAccount was missing, the break above means
      // this line is never reached.
      CardItemBinding selectedStoreCard = CardItemBinding.bind(cvSelectedStore);

      id = R.id.etEmail;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.gBalanceWidgets;
      // A Group is looked up like any other child view, so it must be present under
      // R.id.gBalanceWidgets for bind to succeed.
      Group balanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (balanceGroup == null) {
        break missingId;
      }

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

      id = R.id.ivNoPaymentMethods;
      ImageView noPaymentMethodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentMethodsIcon == null) {
        break missingId;
      }

      id = R.id.llContactData;
      LinearLayoutCompat contactDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDataLayout == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llPaymentMethods;
      LinearLayoutCompat paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rbAccount;
      // The four radio lookups run back to back. With rbCard and rbVoucher both absent, the
      // message names rbCard because it comes first.
      RadioButton accountRadio = ViewBindings.findChildViewById(rootView, id);
      if (accountRadio == null) {
        break missingId;
      }

      id = R.id.rbCard;
      RadioButton cardRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardRadio == null) {
        break missingId;
      }

      id = R.id.rbOxxo;
      RadioButton oxxoRadio = ViewBindings.findChildViewById(rootView, id);
      if (oxxoRadio == null) {
        break missingId;
      }

      id = R.id.rbVoucher;
      RadioButton voucherRadio = ViewBindings.findChildViewById(rootView, id);
      if (voucherRadio == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmountHeader;
      TextView amountHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (amountHeaderText == null) {
        break missingId;
      }

      id = R.id.tvAmountToTopUp;
      AppCompatTextView amountToTopUpText = ViewBindings.findChildViewById(rootView, id);
      if (amountToTopUpText == null) {
        break missingId;
      }

      id = R.id.tvAmountToTopUpTitle;
      AppCompatTextView amountToTopUpTitleText = ViewBindings.findChildViewById(rootView, id);
      if (amountToTopUpTitleText == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      AppCompatTextView balanceAmountText = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountText == null) {
        break missingId;
      }

      id = R.id.tvBalanceHint;
      AppCompatTextView balanceHintText = ViewBindings.findChildViewById(rootView, id);
      if (balanceHintText == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      AppCompatTextView balanceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleText == null) {
        break missingId;
      }

      id = R.id.tvEmptyMethods;
      TextView emptyMethodsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMethodsText == null) {
        break missingId;
      }

      id = R.id.tvNoPaymentMethodsDescription;
      TextView noPaymentMethodsDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentMethodsDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvNoPaymentMethodsTitle;
      TextView noPaymentMethodsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentMethodsTitleText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDuration;
      AppCompatTextView subscriptionDurationText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDurationText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionName;
      AppCompatTextView subscriptionNameText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNameText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPrice;
      AppCompatTextView subscriptionPriceText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPriceText == null) {
        break missingId;
      }

      id = R.id.vBalanceSeparator;
      View balanceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (balanceSeparator == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, for example the two guidelines, the four
      // RadioButtons and the AppCompatTextViews. Swapping two of them still compiles but binds
      // fields to the wrong views, so this order must match the constructor's parameter list
      // exactly.
      return new TopUpBinding((ConstraintLayout) rootView, appBar, doneButton, topUpButton,
          connectionErrorContainer, topUpInfoContainer, selectedAccountCard, selectedStoreCard,
          emailInput, balanceGroup, endGuideline, startGuideline, noPaymentMethodsIcon,
          contactDataLayout, contentLayout, paymentMethodsLayout, contentScrollView, loadingBar,
          accountRadio, cardRadio, oxxoRadio, voucherRadio, emailLayout, toolbar, amountHeaderText,
          amountToTopUpText, amountToTopUpTitleText, balanceAmountText, balanceHintText,
          balanceTitleText, emptyMethodsText, noPaymentMethodsDescriptionText,
          noPaymentMethodsTitleText, subscriptionDurationText, subscriptionNameText,
          subscriptionPriceText, balanceSeparator, stubView);
    }
    // With only vStub absent, all earlier lookups succeed and id still holds R.id.vStub, so the
    // message ends in ":id/vStub".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
