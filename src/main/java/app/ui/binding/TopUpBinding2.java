/*
 * Holds typed references to the children of the balance top-up screen so screen code can reach
 * them without its own lookups. The static bind walks a root that was already inflated elsewhere,
 * id by id in id-name order. On the first absent view it abandons the walk and throws a
 * NullPointerException naming that id. Two children are card views: for each, the found view is
 * handed to CardItemBinding.bind, and the nested binding is stored instead of the raw view.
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

/**
 * View binding for the balance top-up screen.
 */
public final class TopUpBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnTopUp;

  @NonNull
  public final MaterialButton btnTopUpReasonInfo;

  /**
   * Found by id clConnectionErrorContainer. Only this container is held here, not its children.
   */
  @NonNull
  public final ConstraintLayout clConnectionErrorContainer;

  @NonNull
  public final ConstraintLayout clTopUpInfo;

  /**
   * A nested binding, not a View. bind resolves the cvSelectedAccount child and passes it to
   * CardItemBinding.bind, so this field gives access to that card's own children. cardStore is
   * built the same way from cvSelectedStore.
   */
  @NonNull
  public final CardItemBinding cardAccount;

  @NonNull
  public final CardItemBinding cardStore;

  @NonNull
  public final AppCompatEditText etAmount;

  @NonNull
  public final AppCompatEditText etEmail;

  /**
   * Bound from id gBalanceWidgets. As a ConstraintLayout Group, visibility set on it is applied to
   * the views it references in the layout.
   */
  @NonNull
  public final Group balanceGroup;

  /**
   * Bound from glEndVertical, while startGuideline comes from glStartVertical. Other views
   * constrain against guidelines, so moving one shifts those views.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Field names here differ from layout ids: this field comes from ivNoPaymentMethods and
   * emptyMethodsText from tvEmptyMethods. The no-payment title and description come from
   * tvNoPaymentMethodsTitle and tvNoPaymentMethodsDescription.
   */
  @NonNull
  public final ImageView emptyMethodsImage;

  @NonNull
  public final LinearLayoutCompat contactDataLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final LinearLayoutCompat paymentMethodsLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RadioButton rbAccount;

  @NonNull
  public final RadioButton rbCard;

  @NonNull
  public final RadioButton rbOxxo;

  @NonNull
  public final RadioButton rbVoucher;

  /**
   * Text-input wrappers bound from tilAmount and tilEmail. The related edit texts are looked up
   * separately by their own ids as etAmount and etEmail.
   */
  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Typed as MaterialToolbar, so a view of another class under R.id.toolbar fails during bind with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView amountHeader;

  @NonNull
  public final AppCompatTextView amountToTopUp;

  @NonNull
  public final AppCompatTextView amountToTopUpTitle;

  @NonNull
  public final AppCompatTextView balanceAmount;

  @NonNull
  public final AppCompatTextView balanceHint;

  @NonNull
  public final AppCompatTextView balanceTitle;

  @NonNull
  public final AppCompatTextView commissionPrice;

  @NonNull
  public final AppCompatTextView commissionTitle;

  @NonNull
  public final TextView emptyMethodsText;

  @NonNull
  public final TextView noPaymentDescription;

  @NonNull
  public final TextView noPaymentTitle;

  @NonNull
  public final AppCompatTextView taskCategory;

  @NonNull
  public final View balanceSeparator;

  /**
   * Bound from vStub, like balanceSeparator from vBalanceSeparator. Both are typed only as View,
   * so any view class in the layout is accepted.
   */
  @NonNull
  public final View stub;

  /**
   * Parameters follow the order in which bind resolves the ids. Several share a type, such as the
   * AppCompatTextView ones, so a swapped argument in the call from bind still compiles but stores
   * the wrong view in a field.
   */
  private TopUpBinding2(
      @NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnTopUp,
      @NonNull MaterialButton btnTopUpReasonInfo,
      @NonNull ConstraintLayout clConnectionErrorContainer,
      @NonNull ConstraintLayout clTopUpInfo, @NonNull CardItemBinding cardAccount,
      @NonNull CardItemBinding cardStore, @NonNull AppCompatEditText etAmount,
      @NonNull AppCompatEditText etEmail, @NonNull Group balanceGroup,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView emptyMethodsImage, @NonNull LinearLayoutCompat contactDataLayout,
      @NonNull LinearLayoutCompat contentLayout,
      @NonNull LinearLayoutCompat paymentMethodsLayout,
      @NonNull NestedScrollView contentScroll, @NonNull ProgressBar loadingProgress,
      @NonNull RadioButton rbAccount, @NonNull RadioButton rbCard, @NonNull RadioButton rbOxxo,
      @NonNull RadioButton rbVoucher, @NonNull TextInputLayout amountLayout,
      @NonNull TextInputLayout emailLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView amountHeader, @NonNull AppCompatTextView amountToTopUp,
      @NonNull AppCompatTextView amountToTopUpTitle, @NonNull AppCompatTextView balanceAmount,
      @NonNull AppCompatTextView balanceHint, @NonNull AppCompatTextView balanceTitle,
      @NonNull AppCompatTextView commissionPrice, @NonNull AppCompatTextView commissionTitle,
      @NonNull TextView emptyMethodsText, @NonNull TextView noPaymentDescription,
      @NonNull TextView noPaymentTitle, @NonNull AppCompatTextView taskCategory,
      @NonNull View balanceSeparator, @NonNull View stub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDone = btnDone;
    this.btnTopUp = btnTopUp;
    this.btnTopUpReasonInfo = btnTopUpReasonInfo;
    this.clConnectionErrorContainer = clConnectionErrorContainer;
    this.clTopUpInfo = clTopUpInfo;
    this.cardAccount = cardAccount;
    this.cardStore = cardStore;
    this.etAmount = etAmount;
    this.etEmail = etEmail;
    this.balanceGroup = balanceGroup;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.emptyMethodsImage = emptyMethodsImage;
    this.contactDataLayout = contactDataLayout;
    this.contentLayout = contentLayout;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.contentScroll = contentScroll;
    this.loadingProgress = loadingProgress;
    this.rbAccount = rbAccount;
    this.rbCard = rbCard;
    this.rbOxxo = rbOxxo;
    this.rbVoucher = rbVoucher;
    this.amountLayout = amountLayout;
    this.emailLayout = emailLayout;
    this.toolbar = toolbar;
    this.amountHeader = amountHeader;
    this.amountToTopUp = amountToTopUp;
    this.amountToTopUpTitle = amountToTopUpTitle;
    this.balanceAmount = balanceAmount;
    this.balanceHint = balanceHint;
    this.balanceTitle = balanceTitle;
    this.commissionPrice = commissionPrice;
    this.commissionTitle = commissionTitle;
    this.emptyMethodsText = emptyMethodsText;
    this.noPaymentDescription = noPaymentDescription;
    this.noPaymentTitle = noPaymentTitle;
    this.taskCategory = taskCategory;
    this.balanceSeparator = balanceSeparator;
    this.stub = stub;
  }

  /**
   * Returns the root given to bind, with no further lookup, so each call yields the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpBinding2 bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and breaks on null. When a break leaves the block, id holds the
    // first missing view's id and control falls to the error lines after it; the return inside is
    // the only other exit.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // The declared type is applied by an unchecked generic cast, so a view of another class
      // surfaces as ClassCastException at the assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnTopUp;
      MaterialButton btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.btnTopUpReasonInfo;
      MaterialButton btnTopUpReasonInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUpReasonInfo == null) {
        break missingId;
      }

      id = R.id.clConnectionErrorContainer;
      ConstraintLayout clConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (clConnectionErrorContainer == null) {
        break missingId;
      }

      id = R.id.clTopUpInfo;
      ConstraintLayout clTopUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (clTopUpInfo == null) {
        break missingId;
      }

      id = R.id.cvSelectedAccount;
      // Looked up as a plain View because only its nested binding is stored. It is checked for
      // null before CardItemBinding.bind is called on it.
      View cardAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardAccount == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the remaining ids are checked. Any exception it
      // throws therefore leaves this method early, and the later ids are never examined.
      CardItemBinding binding_cardAccount = CardItemBinding.bind(cardAccount);

      id = R.id.cvSelectedStore;
      View cardStore = ViewBindings.findChildViewById(rootView, id);
      if (cardStore == null) {
        break missingId;
      }
      // Same pattern as the account card, so two separate CardItemBinding instances are created,
      // one per card view.
      CardItemBinding binding_cardStore = CardItemBinding.bind(cardStore);

      id = R.id.etAmount;
      AppCompatEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.gBalanceWidgets;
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
      ImageView emptyMethodsImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMethodsImage == null) {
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
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The four radio buttons are found independently. Nothing here ties them into one group or
      // checks that one of them is selected.
      id = R.id.rbAccount;
      RadioButton rbAccount = ViewBindings.findChildViewById(rootView, id);
      if (rbAccount == null) {
        break missingId;
      }

      id = R.id.rbCard;
      RadioButton rbCard = ViewBindings.findChildViewById(rootView, id);
      if (rbCard == null) {
        break missingId;
      }

      id = R.id.rbOxxo;
      RadioButton rbOxxo = ViewBindings.findChildViewById(rootView, id);
      if (rbOxxo == null) {
        break missingId;
      }

      id = R.id.rbVoucher;
      RadioButton rbVoucher = ViewBindings.findChildViewById(rootView, id);
      if (rbVoucher == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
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
      TextView amountHeader = ViewBindings.findChildViewById(rootView, id);
      if (amountHeader == null) {
        break missingId;
      }

      id = R.id.tvAmountToTopUp;
      AppCompatTextView amountToTopUp = ViewBindings.findChildViewById(rootView, id);
      if (amountToTopUp == null) {
        break missingId;
      }

      id = R.id.tvAmountToTopUpTitle;
      AppCompatTextView amountToTopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountToTopUpTitle == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      AppCompatTextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceHint;
      AppCompatTextView balanceHint = ViewBindings.findChildViewById(rootView, id);
      if (balanceHint == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      AppCompatTextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.tvCommissionPrice;
      AppCompatTextView commissionPrice = ViewBindings.findChildViewById(rootView, id);
      if (commissionPrice == null) {
        break missingId;
      }

      id = R.id.tvCommissionTitle;
      AppCompatTextView commissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (commissionTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyMethods;
      TextView emptyMethodsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMethodsText == null) {
        break missingId;
      }

      id = R.id.tvNoPaymentMethodsDescription;
      TextView noPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentDescription == null) {
        break missingId;
      }

      id = R.id.tvNoPaymentMethodsTitle;
      TextView noPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvTaskCategory;
      AppCompatTextView taskCategory = ViewBindings.findChildViewById(rootView, id);
      if (taskCategory == null) {
        break missingId;
      }

      id = R.id.vBalanceSeparator;
      View balanceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (balanceSeparator == null) {
        break missingId;
      }

      id = R.id.vStub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The root cast comes last, so a root that is not a
      // ConstraintLayout throws ClassCastException only after all children are found. The card
      // parameters receive the nested bindings, not the raw card views.
      return new TopUpBinding2((ConstraintLayout) rootView, appBar, btnDone, btnTopUp,
          btnTopUpReasonInfo, clConnectionErrorContainer, clTopUpInfo, binding_cardAccount,
          binding_cardStore, etAmount, etEmail, balanceGroup, endGuideline, startGuideline,
          emptyMethodsImage, contactDataLayout, contentLayout, paymentMethodsLayout, contentScroll,
          loadingProgress, rbAccount, rbCard, rbOxxo, rbVoucher, amountLayout, emailLayout, toolbar,
          amountHeader, amountToTopUp, amountToTopUpTitle, balanceAmount, balanceHint, balanceTitle,
          commissionPrice, commissionTitle, emptyMethodsText, noPaymentDescription, noPaymentTitle,
          taskCategory, balanceSeparator, stub);
    }
    // getResourceName converts the numeric id back to its package:type/entry name. For example, if
    // tvBalanceHint is the first absent view, every lookup from appBar through tvBalanceAmount
    // succeeds and the break leaves id equal to R.id.tvBalanceHint. The message then ends with
    // id/tvBalanceHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
