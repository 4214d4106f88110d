/*
 * Binds a form of six text entries (account number, amount, bank name, comment, first name and
 * second name), each an edit field with its own TextInputLayout. It also binds an app bar,
 * toolbar, scroll container, content layout, loading bar, send button, two texts and a view held
 * as vStub. bind checks all twenty-one child IDs one after another under a CoordinatorLayout root
 * and builds the binding only when each is found. The first missing ID aborts with a
 * NullPointerException naming it. Unlike the ConstraintLayout-rooted bindings, getRoot here
 * returns a CoordinatorLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.youfix.client.R;

public final class TransferFormBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout, so bind requires the inflated root to be one and getRoot
   * returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * The six edit fields and the six TextInputLayout fields further down are paired by name, such
   * as etAmount with tilAmount, but each is found by its own ID, so neither field is derived from
   * the other.
   */
  @NonNull
  public final AppCompatEditText accountNumberInput;

  @NonNull
  public final AppCompatEditText amountInput;

  @NonNull
  public final AppCompatEditText bankNameInput;

  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final AppCompatEditText firstNameInput;

  @NonNull
  public final AppCompatEditText secondNameInput;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextInputLayout accountNumberLayout;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputLayout bankNameLayout;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout secondNameLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView availableAmountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View vStub;

  /**
   * With six AppCompatEditText and six TextInputLayout parameters in a row, the call in bind
   * passes them by position, so reordering either list without the other would compile and bind
   * inputs to the wrong fields.
   */
  private TransferFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton sendButton,
      @NonNull AppCompatEditText accountNumberInput, @NonNull AppCompatEditText amountInput,
      @NonNull AppCompatEditText bankNameInput, @NonNull AppCompatEditText commentInput,
      @NonNull AppCompatEditText firstNameInput, @NonNull AppCompatEditText secondNameInput,
      @NonNull LinearLayoutCompat contentLayout, @NonNull NestedScrollView scrollContainer,
      @NonNull ProgressBar loadingBar, @NonNull TextInputLayout accountNumberLayout,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputLayout bankNameLayout,
      @NonNull TextInputLayout commentLayout, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputLayout secondNameLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView availableAmountText, @NonNull TextView descriptionText,
      @NonNull View vStub) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.sendButton = sendButton;
    this.accountNumberInput = accountNumberInput;
    this.amountInput = amountInput;
    this.bankNameInput = bankNameInput;
    this.commentInput = commentInput;
    this.firstNameInput = firstNameInput;
    this.secondNameInput = secondNameInput;
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.loadingBar = loadingBar;
    this.accountNumberLayout = accountNumberLayout;
    this.amountLayout = amountLayout;
    this.bankNameLayout = bankNameLayout;
    this.commentLayout = commentLayout;
    this.firstNameLayout = firstNameLayout;
    this.secondNameLayout = secondNameLayout;
    this.toolbar = toolbar;
    this.availableAmountText = availableAmountText;
    this.descriptionText = descriptionText;
    this.vStub = vStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFormBinding bind(@NonNull View rootView) {
    // id is a plain int reused by every step; its last assignment before a break is the only state
    // the error path reads.
    int id;
    // Edit fields are checked before their layouts because IDs run alphabetically, et before til,
    // so a form missing both a field and its layout reports the edit field ID.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      AppCompatEditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.etAmount;
      AppCompatEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.etBankName;
      AppCompatEditText bankNameInput = ViewBindings.findChildViewById(rootView, id);
      if (bankNameInput == null) {
        break missingId;
      }

      id = R.id.etComment;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AppCompatEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.etSecondName;
      AppCompatEditText secondNameInput = ViewBindings.findChildViewById(rootView, id);
      if (secondNameInput == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The loading bar sits between the edit fields and their layouts in lookup order only
      // because of its name; the order has no effect except on which missing ID is reported.
      id = R.id.pbLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // From here the six TextInputLayouts are found in the same sequence as their edit fields
      // above, account number through second name.
      id = R.id.tilAccountNumber;
      TextInputLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.tilBankName;
      TextInputLayout bankNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankNameLayout == null) {
        break missingId;
      }

      id = R.id.tilComment;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.tilSecondName;
      TextInputLayout secondNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondNameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // availableAmountText and descriptionText are both plain TextViews found by ID; nothing here
      // links the available amount to the amount input.
      id = R.id.tvAvailableAmount;
      TextView availableAmountText = ViewBindings.findChildViewById(rootView, id);
      if (availableAmountText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // vStub is the last ID, so its absence is reported only when all twenty other views were
      // found.
      id = R.id.vStub;
      View vStub = ViewBindings.findChildViewById(rootView, id);
      if (vStub == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root cast happens only
      // after all twenty-one lookups, so a root that is not a CoordinatorLayout throws a
      // ClassCastException instead of the missing-view exception.
      return new TransferFormBinding((CoordinatorLayout) rootView, appBarLayout, sendButton,
          accountNumberInput, amountInput, bankNameInput, commentInput, firstNameInput,
          secondNameInput, contentLayout, scrollContainer, loadingBar, accountNumberLayout,
          amountLayout, bankNameLayout, commentLayout, firstNameLayout, secondNameLayout, toolbar,
          availableAmountText, descriptionText, vStub);
    }
    // For example, if tilBankName is absent, the break leaves id equal to R.id.tilBankName, and
    // the message becomes the prefix plus a name ending in id/tilBankName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
