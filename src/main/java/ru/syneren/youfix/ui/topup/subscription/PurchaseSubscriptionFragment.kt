/*
 * Runs the screen where the user pays for a subscription plan, whose details and starting point
 * come in as serialized Args. The presenter pushes state through the TopUpView object made in
 * createViewState, and each observable property there updates views as soon as it is assigned.
 * One-off actions such as the deferred-method dialog, web view, field error or card SDK launch
 * arrive through paymentCallbacks, and navigation goes through navigationCallbacks. Radio taps go
 * to the presenter, which sends the choice back as selectedMethod; selectPaymentMethod then
 * changes check state with the listener detached, so the echo does not loop. Card payment results
 * come back through activityResultLauncher into handlePaymentResult.
 */
package ru.syneren.youfix.ui.topup.subscription

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import app.listing.FragmentBinding
import common.accountFragmentFactory
import common.offerFragmentFactory
import common.topUpWebViewFragmentFactory
import common.viewPdfFragmentFactory
import app.ui.binding.TopUpBinding as FragmentPurchaseSubscriptionBinding
import ui.topup.deferred.ChooseDeferredPaymentMethodDialog
import ui.topup.deferred.createSupportCallDialog
import app.common.showError as showErrorRes
import app.offer.format.PriceInputType as PriceFormatType
import dev.chrisbanes.insetter.applyInsetter
import paymentamount.Money
import paymentamount.Order
import paymentmodel.CardPayment
import paymentmodel.Environment
import paymentmodel.Payment
import paymentmodel.VoucherPayment
import paymentprofile.Customer
import paymentprofile.Metadata
import paymentsdk.PaymentSdk
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import payments2.PaymentMethod
import app.topup.subscription.EditTarget
import app.topup.subscription.MethodsAction
import app.topup.subscription.PaymentMethodsListener
import app.topup.subscription.PaymentMethodsState
import app.topup.subscription.PurchaseSubscriptionPresenter
import app.topup.subscription.TopUpByCardParams
import app.topup.subscription.TopUpView
import app.topup.subscription.WebViewCallback
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.base.view.utils.addInsetPaddingToScrollViewContent as setupScrollOnKeyboard
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.topup.TopUpWebViewFragment
import ru.syneren.youfix.ui.topup.dialog.ChooseDeferredPaymentMethodPresenter
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ru.syneren.youfix.ui.viewpdf.ViewPdfFragment
import app.util.exhaustive
import app.ui.base.observable
import kotlin.properties.Delegates
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

/**
 * The generic parameters bind the view-state type, the one-shot view methods (getViewMethods
 * returns paymentCallbacks), the router (navigationCallbacks) and the presenter together.
 * MenuProvider adds the support-call menu, and ParentListener receives the deferred payment
 * dialog's choice or its cancellation.
 */
class PurchaseSubscriptionFragment : ToolbarFragment<
        TopUpView,
        PaymentMethodsListener,
        WebViewCallback,
        PurchaseSubscriptionPresenter,
        PurchaseSubscriptionFragment.Args
        >(), MenuProvider, ChooseDeferredPaymentMethodDialog.ParentListener {

    // Restored through argsSerializer. The plan fields go to the presenter in createPresenter, and
    // the referrer decides where navigationCallbacks.onClose leads.
    @Serializable
    data class Args(val params: Params) : FragmentBinding<PurchaseSubscriptionFragment> () {
        @Serializable
        data class Params(
            val subscriptionPurchasingReferrer: SubscriptionPurchasingReferrer,
            val subscriptionId: Int,
            val subscriptionName: String,
            val subscriptionPrice: Float,
            val subscriptionDuration: String,
        ) {
            @Serializable
            sealed interface SubscriptionPurchasingReferrer {
                @Serializable
                data class OfferReferrer(
                    val offerId: Int
                ) : SubscriptionPurchasingReferrer

                @Serializable
                object TransactionsReferrer : SubscriptionPurchasingReferrer
            }
        }
    }

    // The button last checked by selectPaymentMethod, so the next call can uncheck it. It is
    // cleared in onDestroyView so it never points into a destroyed view hierarchy.
    private var selectedRadioButton: RadioButton? = null

    internal val viewBinding: FragmentPurchaseSubscriptionBinding by viewBinding(FragmentPurchaseSubscriptionBinding::bind)

    // Injected by tag; used only to format the account balance shown as the toolbar subtitle.
    internal val priceFormat: DecimalFormat by instance(tag = PriceFormatType.PRICE_INTEGER_DISPLAYING)

    // The plan being bought, as the observers read it.
    internal val subscription: Args.Params get() = args.params

    override val argsSerializer: KSerializer<Args> = Args.serializer()
    override fun getLayoutId() = R.layout.fragment_purchase_subscription

    // Registered in a field initializer because the Activity Result API requires registration
    // before the fragment is started; the launcher is handed to PaymentSdk in onTopUpRequested.
    private val activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result -> handlePaymentResult(result) }

    // Sends every edit of the email field to the presenter. The email observer detaches it around
    // setText, so values set by the presenter are not reported back as user edits.
    internal val emailWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.onEmailChanged(s?.toString().orEmpty())
            }
        }
    }

    // One listener serves all four radios. It reacts only to the button that became checked, so
    // unchecked events never send a selection to the presenter.
    private val checkedListener by lazy(LazyThreadSafetyMode.NONE) {
        CompoundButton.OnCheckedChangeListener { btn, isChecked ->
            val binding = viewBinding

            when (btn.id) {
                binding.voucherRadio.id -> {
                    if (binding.voucherRadio.isChecked) {
                        presenter.onTopUpMethodSelected(PaymentMethod.VOUCHER)
                    }
                }
                binding.accountRadio.id -> {
                    if (binding.accountRadio.isChecked) {
                        presenter.onTopUpMethodSelected(PaymentMethod.ACCOUNT)
                    }
                }
                binding.cardRadio.id -> {
                    if (binding.cardRadio.isChecked) {
                        presenter.onTopUpMethodSelected(PaymentMethod.CARD)
                    }
                }
                binding.oxxoRadio.id -> {
                    if (binding.oxxoRadio.isChecked) {
                        presenter.onTopUpMethodSelected(PaymentMethod.OXXO)
                    }
                }
            }
        }
    }


    private val navigationCallbacks = object : WebViewCallback {
        override fun onClose() {

            // Replaces the whole back stack according to the referrer. For example,
            // OfferReferrer(offerId = 42) leaves the account screen in offers-search mode with
            // offer 42 on top, while TransactionsReferrer leaves only the account screen showing
            // executor transfers.
            when (val referrer = args.params.subscriptionPurchasingReferrer) {
                is Args.Params.SubscriptionPurchasingReferrer.OfferReferrer -> {
                    val offerId: Int = referrer.offerId

                    ciceroneRouter.newRootChain(
                        accountFragmentFactory(args = UserMenuArgs.OffersSearch()),
                        offerFragmentFactory(args = OfferFragment.Args(OfferId.Global(offerId)))
                    )
                }
                is Args.Params.SubscriptionPurchasingReferrer.TransactionsReferrer -> {

                    ciceroneRouter.newRootChain(
                        accountFragmentFactory(args = UserMenuArgs.ExecutorTransfers(ExecutorTransactionsFragment.Args(null))),
                    )
                }
            }
        }

        // The PDF viewer replaces this screen instead of being pushed, so Back does not return to
        // the purchase form.
        override fun onRedirect(url: Uri) {
            val screen = viewPdfFragmentFactory(args = ViewPdfFragment.Args(url, ViewPdfFragment.Args.TopUpUserMode.EXECUTOR, null))
            ciceroneRouter.replaceScreen(screen)
        }

        override fun onFinish() {
            ciceroneRouter.exit()
        }
    }

    private val paymentCallbacks = object : PaymentMethodsListener {
        // The method list travels to the dialog as saved args. The user's pick returns through
        // onDeferredPaymentMethodChosen, and a dismissal returns through onCancel.
        override fun onMethodsLoaded(methods: List<DeferredPaymentMethod>) {
            ChooseDeferredPaymentMethodDialog().also {
                it.saveArgs(ChooseDeferredPaymentMethodPresenter.Params(methods))
            }.show(childFragmentManager, null)
        }

        // The message is the web view's content parameter. The screen is pushed with navigateTo,
        // so Back returns to this form.
        override fun onMessage(message: String) {
            val screen = topUpWebViewFragmentFactory(TopUpWebViewFragment.Args(
                TopUpWebViewFragment.Args.Params(
                    message,
                ViewPdfFragment.Args.TopUpUserMode.EXECUTOR)))
            ciceroneRouter.navigateTo(screen)
        }

        // Only EMAIL has a visible effect: the error text is shown on the email layout. The
        // exhaustive call makes the when fail to compile if EditTarget gains a value that is not
        // handled.
        override fun onEditRequested(t: EditTarget) {
            when (t) {
                EditTarget.TOPUP_METHOD -> Unit
                EditTarget.EMAIL -> viewBinding.emailInput.showErrorRes(
                    viewBinding.emailLayout,
                    R.string.top_up_screen_email_field_error
                )
            }.exhaustive
        }

        // Hands the token and the items from getPaymentItems to the payment SDK; the outcome
        // arrives through activityResultLauncher in handlePaymentResult.
        override fun onTopUpRequested(params: TopUpByCardParams) {
            PaymentSdk.start(
                requireActivity() as AppCompatActivity, params.token,
                getPaymentItems(params),
                Environment.PRODUCTION, activityResultLauncher
            )

        }
    }

    // -------------------------------------------------------------------------
    // LIFECYCLE
    // -------------------------------------------------------------------------

    override fun initViews() {
        viewBinding.run {
            // The toolbar is registered before super.initViews runs, so the base class sees it
            // already set.
            setToolbar(toolbar)
            super.initViews()

            // Bound to the view lifecycle with RESUMED, so the support menu appears only while the
            // screen is resumed and is removed with the view.
            requireActivity().addMenuProvider(this@PurchaseSubscriptionFragment,
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )

            appBar.applyInsetter { }
            root.applyInsetter { }

            setupScrollOnKeyboard(contentScrollView, contentLayout)

            setupEmailField()
            // All four radios share checkedListener and have state saving turned off; see
            // setupRadioButtons.
            setupRadioButtons(
                oxxoRadio,
                cardRadio,
                accountRadio,
                voucherRadio
            )
            setupClickListeners()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner and enabled from the start, so while
        // this fragment is active Back goes to the presenter instead of popping the screen
        // directly.
        requireActivity().onBackPressedDispatcher.addCallback(this@PurchaseSubscriptionFragment, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        })
    }

    // Called when the deferred-method dialog is dismissed without a choice; it clears the
    // selection, just as doneButton does.
    override fun onCancel() {
        presenter.onPaymentMethodCleared()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to a radio from the view that was just destroyed; a recreated view
        // starts with no remembered selection.
        selectedRadioButton = null
    }

    // -------------------------------------------------------------------------
    // VIEW STATE
    // -------------------------------------------------------------------------

    override fun createViewState() = object : TopUpView {

        // The top-up button is disabled while a request is in progress, which blocks double
        // submission.
        override var isLoading: Boolean by observable { isLoading: Boolean ->
            viewBinding.topUpButton.isEnabled = !isLoading
        }

        // The subtitle shows the balance's account amount through priceFormat, and the same value
        // is then passed to BalanceObserver.
        override var balance: User.Balance? by observableNonNull { balance: User.Balance? ->
            viewBinding.toolbar.subtitle = priceFormat.format(balance!!.account)
            BalanceObserver(this@PurchaseSubscriptionFragment)(balance)
        }

        // The watcher is removed before setText and added back after it, so the presenter's own
        // value does not come back as onEmailChanged.
        override var email: String? by observable { email: String? ->
            viewBinding.emailInput.run {
                removeTextChangedListener(emailWatcher)
                setText(email)
                addTextChangedListener(emailWatcher)
            }
        }

        // Uses the plain delegate because the old value is needed. Each radio is visible only if
        // the new state lists its method, and a null state hides all four. For example, methods
        // [CARD, OXXO] hides the account and voucher radios. SubscriptionStateObserver runs only
        // for a non-null state.
        override var state: PaymentMethodsState? by Delegates.observable { property, old: PaymentMethodsState?, state: PaymentMethodsState? ->
            PaymentMethod.values().forEach { method ->
                findRadioButton(method)?.isVisible = state?.methods?.contains(method) == true
            }
            if (state != null) SubscriptionStateObserver(this@PurchaseSubscriptionFragment)(property, old, state)
        }

        // When actions are unavailable, the whole content layout is hidden, not merely disabled.
        override var isActionEnabled: Boolean by observable { isAvailable: Boolean ->
            viewBinding.contentLayout.isVisible = isAvailable
        }

        // doneButton becomes clickable only once a deferred method has been chosen; the same value
        // then goes to PaymentMethodObserver.
        override var deferredMethod: DeferredPaymentMethod? by observable { method: DeferredPaymentMethod? ->
            viewBinding.doneButton.isEnabled = method != null
            PaymentMethodObserver(this@PurchaseSubscriptionFragment)(method)
        }

        override var selectedMethod: PaymentMethod? by observable { method: PaymentMethod? ->
            selectPaymentMethod(method)
        }
    }

    // -------------------------------------------------------------------------
    // PRESENTER
    // -------------------------------------------------------------------------

    override fun createPresenter(savedInstanceState: Bundle?): PurchaseSubscriptionPresenter =
        direct.instance(arg = args.params)

    // -------------------------------------------------------------------------
    // VIEW METHODS
    // -------------------------------------------------------------------------

    override fun getViewMethods(): PaymentMethodsListener = paymentCallbacks

    override val router: WebViewCallback get() = navigationCallbacks

    // The dialog's choice is passed straight to the presenter, which may reflect it back as
    // deferredMethod.
    override fun onDeferredPaymentMethodChosen(method: DeferredPaymentMethod) {
        presenter.onPaymentMethodSelected(method)
    }

    // -------------------------------------------------------------------------
    // EVENTS
    // -------------------------------------------------------------------------

    private fun setupEmailField() = viewBinding.run {
        val emailField = emailInput
        emailField.addTextChangedListener(emailWatcher)
        setupFocusHint(emailField, emailLayout, getString(R.string.top_up_screen_email_field_hint))
        // Returning false leaves the Done action unconsumed, so the platform's default handling
        // still runs after focus is cleared, and the focus loss triggers the setupFocusHint
        // listener.
        emailInput.imeOptions = EditorInfo.IME_ACTION_DONE
        emailField.setOnEditorActionListener { view, _, _ ->
            view.clearFocus()
            false
        }
    }

    // Accepts any number of radios so initViews can wire all four in one call.
    private fun setupRadioButtons(vararg buttons: RadioButton) {
        buttons.forEach { radioButton ->
            radioButton.setOnCheckedChangeListener(checkedListener)
            // The checked state comes from the view state, not from the saved instance state
            radioButton.isSaveEnabled = false
        }
    }

    // Makes the radios match the presenter's selected method. It unchecks the remembered button,
    // greys the other offered methods when nothing was selected before, checks the target and
    // remembers it. Every change goes through setRadioChecked, so none reaches the presenter. For
    // example, a switch from CARD to OXXO turns the card radio unchecked and grey, and the OXXO
    // radio checked and blue. A null method unchecks the previous radio and leaves nothing
    // selected.
    internal fun selectPaymentMethod(method: PaymentMethod?) {
        val target = findRadioButton(method)

        // Uncheck previous
        selectedRadioButton?.let { radioButton ->
            setRadioChecked(radioButton, isChecked = false, checkedListener)
        }

        // With no earlier selection, for example on the first state after the view is created, the
        // remaining offered methods still carry untinted icons, so they are tinted as unchecked
        // here.
        if (selectedRadioButton == null) {
            viewState?.state?.methods?.forEach { type ->
                if (type != method) {
                    findRadioButton(type)?.let { radioButton ->
                        radioButton.tintRadioIcon(false)
                    }
                }
            }
        }

        if (selectedRadioButton == null) {
            viewState?.state?.methods?.forEach { type ->
                if (type != method) {
                    findRadioButton(type)?.let { radioButton ->
                        radioButton.tintRadioIcon(false)
                    }
                }
            }
        }

        // Check actual
        target?.let { radioButton ->
            setRadioChecked(radioButton, isChecked = true, checkedListener)
        }

        // May store null, in which case the next call has nothing to uncheck.
        selectedRadioButton = target
    }

    // Maps each method to its radio; a null method gives no button, so callers skip that step.
    private fun findRadioButton(method: PaymentMethod?): RadioButton? {
        val binding = viewBinding
        return when (method) {
            PaymentMethod.ACCOUNT -> binding.accountRadio
            PaymentMethod.VOUCHER -> binding.voucherRadio
            PaymentMethod.CARD -> binding.cardRadio
            PaymentMethod.OXXO -> binding.oxxoRadio
            null -> null
        }
    }

    // The listener is detached while the state changes and then reattached. Otherwise the change
    // would call onTopUpMethodSelected, and the presenter's reply through selectedMethod would run
    // this again.
    private fun setRadioChecked(
            radioButton: RadioButton,
            isChecked: Boolean,
            listener: CompoundButton.OnCheckedChangeListener?
    ) {
        radioButton.setOnCheckedChangeListener(null)
        radioButton.isChecked = isChecked
        radioButton.tintRadioIcon(isChecked)
        radioButton.setOnCheckedChangeListener(listener)
    }

    private fun setupClickListeners() = viewBinding.run {
        topUpButton.setOnClickListener { _ ->
            val action = viewState?.state?.reloadAction ?: MethodsAction.NON
            presenter.onAction(action)
        }

        // The store card and the account card do the same thing: both ask the presenter to reload.
        selectedStoreCard.root.setOnClickListener {
            presenter.onReloadClicked()
        }

        selectedAccountCard.root.setOnClickListener {
            presenter.onReloadClicked()
        }

        // Clears the chosen deferred method through the same presenter call that dialog
        // cancellation uses.
        doneButton.setOnClickListener {
            presenter.onPaymentMethodCleared()
        }
    }

    private fun handlePaymentResult(result: ActivityResult) {
        // A result without a data intent is ignored entirely, whatever its result code.
        val data = result.data ?: return

        when (result.resultCode) {

            // Only success leaves the screen, through the same onClose path that rebuilds the
            // stack from the referrer. A cancellation only logs and keeps the form open, and other
            // result codes are ignored.
            Activity.RESULT_OK -> {
                val last4Digits = data.getStringExtra("ARG_MOBILE_SDK_LAST_4_DIGITS")
                val id = data.getStringExtra("ARG_MOBILE_SDK_TRANSACTION_ID")
                logger.debug("Payment result: last4Digits=$last4Digits, transactionId=$id")
                router.onClose()
            }

            Activity.RESULT_CANCELED -> {

                val transactionId = data.getStringExtra("ARG_MOBILE_SDK_TRANSACTION_ID")

                @Suppress("DEPRECATION")
                val exception = data.getSerializableExtra("ARG_MOBILE_SDK_EXCEPTION")
                logger.debug("Payment result: exception=$exception, transactionId=$transactionId")
            }

        }
    }

    // Builds the SDK item list: a voucher item holding the saved cards comes first when any exist,
    // and a card item always comes last. For example, two saved cards give [VoucherPayment with
    // two vouchers, CardPayment]; no saved cards give [CardPayment]. Both items use the same
    // amount, converted from Float through Double to BigDecimal with the presenter's currency.
    private fun getPaymentItems(params: TopUpByCardParams): ArrayList<Payment> {
        val merchantName = getString(R.string.top_up_merchant_name)
        val order = Customer(params.userId.toString(), params.email)
        val description = Metadata("description", params.merchantOrderId)
        val amount = Order(Money(BigDecimal.valueOf(params.amount.toDouble()), params.currency))
        val paymentItems = ArrayList<Payment>()
        if (params.savedCards.isNotEmpty()) {
            val products = ArrayList<VoucherPayment.Voucher>()
            for (item in params.savedCards) {
                products.add(VoucherPayment.Voucher(VoucherPayment.Reference(item.maskedNumber, "000000+" + item.token)))
            }
            paymentItems.add(VoucherPayment(merchantName, order, description, amount, products))
        }
        val totalAmount = Order(Money(BigDecimal.valueOf(params.amount.toDouble()), params.currency))
        paymentItems.add(CardPayment(merchantName, order, description, totalAmount))
        return paymentItems
    }

    // Keeps the field hint uppercase while the field has focus. On blur with empty text and no
    // error, the hint goes through formatHint, which by default lowercases it and capitalizes the
    // first letter in the default locale. For example, "Email address" becomes "EMAIL ADDRESS" on
    // focus and "Email address" again on an empty blur. Returns the fragment through apply.
    private fun setupFocusHint(
        text: AppCompatEditText,
        layout: TextInputLayout,
        hintText: String,
        formatHint: (String) -> String = { hint ->
            hint.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        },
        onFocus: (AppCompatEditText, Boolean) -> Unit = { _, _ -> }
    ) = apply {

        val formattedHint = hintText.uppercase(Locale.getDefault())
        // The initial hint depends on whether the field already has focus when this runs.
        layout.hint = if (text.hasFocus()) formattedHint else hintText

        text.setOnFocusChangeListener { _, hasFocus ->
            onFocus(text, hasFocus)
            // Text made only of blanks is dropped
            if (text.hasOnlyBlanks()) {
                text.text?.clear()
            }
            // Gaining focus turns the error off, so the email error from onEditRequested
            // disappears as soon as the user goes back to the field.
            if (hasFocus) {
                layout.hint = formattedHint
                layout.isErrorEnabled = false
            } else if (text.text.isNullOrEmpty() && !layout.isErrorEnabled) {
                layout.hint = layout.hint?.toString()?.let(formatHint)
            }
        }
    }

    // True only for non-empty text made entirely of whitespace; empty or null text gives false, so
    // the clear step is skipped.
    private fun AppCompatEditText.hasOnlyBlanks() = (text?.length ?: 0) > 0 && text?.isBlank() == true
    
    private fun RadioButton.tintRadioIcon(isChecked: Boolean) {
        // The drawable is taken from the end slot, or from the left slot before the first tint, and
        // set back in the end slot with the tint applied. If neither slot has one, nothing changes.
        (compoundDrawablesRelative.getOrNull(2) ?: compoundDrawables.getOrNull(0))?.let { originalDrawable ->
            val wrapped = DrawableCompat.wrap(originalDrawable)
            // Checked radios get the dark blue tint and unchecked ones the blue-grey tint.
            val color = if (isChecked) {
                ContextCompat.getColor(requireContext(), R.color.blueDark)
            } else {
                ContextCompat.getColor(requireContext(), R.color.blue_grey)
            }
            DrawableCompat.setTint(wrapped, color)
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, wrapped, null)
        }
    }

    // -------------------------------------------------------------------------
    // MENU
    // -------------------------------------------------------------------------
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for the support item, which shows the call dialog. Other items give
        // false, so other menu providers can still handle them.
        return when (menuItem.itemId) {
            R.id.menu_action_call_support -> {
                createSupportCallDialog(
                    requireContext(),
                    "+520000000000",
                    logger,
                    presenter.analytics
                ).show()

                true
            }
            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflates the top-up menu that holds the support-call item handled in onMenuItemSelected.
        menuInflater.inflate(R.menu.menu_topup, menu)
    }
    
}
