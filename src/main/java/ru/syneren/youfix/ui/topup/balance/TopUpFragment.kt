/*
 * Runs the screen where a client tops up their balance to cover an amount tied to an offer. It
 * compares the account balance with the required sum and collects an amount and an email. It also
 * offers payment methods as radio buttons and starts payment through PaymentSdk, a web view or a
 * deferred-method dialog. The presenter pushes data into the view-state properties, whose
 * delegates redraw the views; user input goes back through watchers and listeners. Presenter
 * commands arrive through screenListener. Radio selection makes a round trip: the shared listener
 * reports a check, the presenter sets selectedTopUpMethod, and onMethodChecked redraws the radios
 * with that listener detached.
 */
package ru.syneren.youfix.ui.topup.balance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import app.ui.base.ScreenArgs
import common.lateObservable
import app.listing.FragmentBinding
import dev.chrisbanes.insetter.applyInsetter
import app.util.exhaustive
import app.util.orZero
import ui.inputfilter.DecimalInputFilter
import app.offer.format.PriceInputType as PriceFormatType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import kotlin.properties.Delegates
import app.ui.base.BaseFragment2
import topup.balance.TopUpPresenter
import navigation.fragmentScreen
import mx.youfix.client.R
import app.offers.list.TaskTab as MyTasksMode
import org.kodein.di.direct
import org.kodein.di.instance
import paymentamount.Money
import paymentamount.Order
import paymentmodel.CardPayment
import paymentmodel.Environment
import paymentmodel.Payment
import paymentmodel.VoucherPayment
import paymentprofile.Customer
import paymentprofile.Metadata
import paymentsdk.PaymentSdk
import app.ui.binding.TopUpBinding2 as FragmentTopUpAccountBinding
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.offer.OfferId
import payments2.PaymentMethod as TopUpMethod
import ru.syneren.youfix.ui.base.view.utils.addInsetPaddingToScrollViewContent as setupScrollOnKeyboard
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.topup.TopUpWebViewFragment
import ru.syneren.youfix.ui.topup.dialog.ChooseDeferredPaymentMethodPresenter
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ru.syneren.youfix.ui.viewpdf.ViewPdfFragment
import ui.topup.deferred.ChooseDeferredPaymentMethodDialog
import ui.topup.deferred.createSupportCallDialog
import app.screens.UserMenuFragment
import app.common.openLinkInCustomTab as openUrl
import app.common.setTextIfChanged as setTextIfNeed
import app.common.showError
import app.common.showError as showErrorMessage
import app.ui.widgets.TextChangeWatcher as SimpleTextWatcher

class TopUpFragment :
    BaseFragment2<TopUpView.ViewState, TopUpView.Actions, TopUpView, TopUpPresenter, TopUpFragment.Args>(),
    MenuProvider,
    TopUpView,
    ChooseDeferredPaymentMethodDialog.ParentListener {
    /**
     * Screen arguments, serialized through argsSerializer. offerId rebuilds the offer screen and
     * the PDF arguments, topUpAmount is compared with the balance, and categoryName is shown as
     * the commission title.
     */
    @Serializable
    data class Args(
        val offerId: Int,
        val topUpAmount: Double,
        val categoryName: String,
    ) : FragmentBinding<TopUpFragment>()

    /**
     * Radio last checked by onMethodChecked. It is cleared in onDestroyView so no view of a
     * destroyed hierarchy is kept. While it is null, the next selection first resets the tint of
     * the other radios.
     */
    private var selectedRadio: RadioButton? = null

    private val viewBinding: FragmentTopUpAccountBinding by viewBinding(FragmentTopUpAccountBinding::bind)

    /**
     * Formatter injected by tag, used for every amount shown in the balance block.
     */
    private val priceFormat: DecimalFormat by instance(tag = PriceFormatType.PRICE_INTEGER_DISPLAYING)

    /**
     * One listener shared by all four radios. Only transitions to checked reach the presenter, and
     * uncheck events are ignored. The presenter answers by setting selectedTopUpMethod, which
     * redraws the group.
     */
    private val accountButtonGroupListener by lazy(LazyThreadSafetyMode.NONE) {
        CompoundButton.OnCheckedChangeListener { button, _ ->
            when (button.id) {
                viewBinding.rbVoucher.id ->
                    if (viewBinding.rbVoucher.isChecked) presenter.onTopUpMethodSelected(TopUpMethod.VOUCHER)
                viewBinding.rbAccount.id ->
                    if (viewBinding.rbAccount.isChecked) presenter.onTopUpMethodSelected(TopUpMethod.ACCOUNT)
                viewBinding.rbCard.id ->
                    if (viewBinding.rbCard.isChecked) presenter.onTopUpMethodSelected(TopUpMethod.CARD)
                viewBinding.rbOxxo.id ->
                    if (viewBinding.rbOxxo.isChecked) presenter.onTopUpMethodSelected(TopUpMethod.OXXO)
            }
        }
    }

    /**
     * Sends every edit of the amount field to the presenter. It stays attached, so programmatic
     * setText calls such as setAmount are reported as well.
     */
    private val deferredListener by lazy(LazyThreadSafetyMode.NONE) {
        object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.onAmountChanged(s)
            }
        }
    }

    /**
     * Sends email edits to the presenter. The same watcher is passed to setTextIfNeed when the
     * presenter pushes an email back.
     */
    private val emailWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable) {
                presenter.onEmailChanged(s)
            }
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_top_up_account

    override val router: TopUpView get() = this

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before the
     * STARTED state. It receives the outcome started by startPayment. A result without data is
     * ignored. RESULT_OK logs and returns to the offer, RESULT_CANCELED only logs, and any other
     * code does nothing.
     */
    private val menuLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val data = it.data ?: return@registerForActivityResult

        if (it.resultCode == Activity.RESULT_OK) {
            val last4Digits = data.getStringExtra("ARG_MOBILE_SDK_LAST_4_DIGITS")
            val transactionId = data.getStringExtra("ARG_MOBILE_SDK_TRANSACTION_ID")

            logger.debug("Payment result: last4Digits=$last4Digits, transactionId=$transactionId")

            backToOffer()
        } else if (it.resultCode == Activity.RESULT_CANCELED) {
            val transactionId = data.getStringExtra("ARG_MOBILE_SDK_TRANSACTION_ID")
            val exception = data.getSerializableExtra("ARG_MOBILE_SDK_EXCEPTION")

            logger.debug("Payment result: exception=$exception, transactionId=$transactionId")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back while the
        // fragment is started. Back then rebuilds the stack to the offer instead of simply popping
        // this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backToOffer()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selectedRadio = null
    }

    /**
     * Replaces the whole stack with the client's current-tasks list and puts the offer screen on
     * top. Back from the offer therefore lands on the task list, not on this screen.
     */
    override fun backToOffer() {
        ciceroneRouter.newRootChain(
            fragmentScreen(UserMenuArgs.ClientTasks(
                    MyTasksClientFragment.Args(MyTasksMode.CURRENT)
                )
            ),
            fragmentScreen(OfferFragment.Args(
                    OfferId.Global(
                        args.offerId
                    )
                )
            )
        )
    }

    /**
     * Pops only this screen.
     */
    override fun close() {
        ciceroneRouter.exit()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_topup, menu)
    }

    /**
     * Claims only the support-call item; returning false leaves other items to other menu
     * providers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_action_call_support) {
            createSupportCallDialog(requireContext(), "+520000000000", logger, presenter.analytics).show()

            return true
        }
        return false
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()

        // Bound to the view lifecycle and the RESUMED state, so the menu shows only while resumed
        // and is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        with(viewBinding) {
            // The app bar takes the status-bar inset as padding, and the root takes the
            // navigation-bar inset.
            appBar.applyInsetter {
                type(statusBars = true) { padding() }
            }
            root.applyInsetter {
                type(navigationBars = true) { padding() }
            }

            setupScrollOnKeyboard(contentScroll, contentLayout)
            setupAmountField()
            setupRadioButtons(rbOxxo, rbCard, rbAccount, rbVoucher)
            setupButtons()
        }
    }

    private fun setupAmountField() {
        viewBinding.etAmount.apply {
            // Prefills the required amount truncated to an integer, so 150.75 shows as "150". The
            // watcher is added afterwards, so this initial fill is not reported to the presenter.
            setText(Editable.Factory.getInstance().newEditable(presenter.getRequiredAmount().toInt().toString()))
            addTextChangedListener(deferredListener)
        }
        setupField(
            viewBinding.etAmount,
            viewBinding.amountLayout,
            getString(R.string.top_up_screen_amount_field_hint)
        )
        viewBinding.etAmount.filters = arrayOf(DecimalInputFilter(10 + 1, 2))
        viewBinding.etAmount.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // The Next key moves focus to the email field.
        viewBinding.etAmount.imeOptions = EditorInfo.IME_ACTION_NEXT
        viewBinding.etAmount.nextFocusDownId = viewBinding.etEmail.id

        viewBinding.etEmail.addTextChangedListener(emailWatcher)
        setupField(
            viewBinding.etEmail,
            viewBinding.emailLayout,
            getString(R.string.top_up_screen_email_field_hint)
        )

        viewBinding.etEmail.imeOptions = EditorInfo.IME_ACTION_DONE
        // Returning true for DONE consumes the action, so the TextView's default DONE handling is
        // skipped.
        viewBinding.etEmail.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_DONE
        }
    }

    // Shows the hint in upper case while the field is focused and restores it through hintFormatter otherwise
    private fun setupField(
        text: AppCompatEditText,
        layout: TextInputLayout,
        hint: String,
        hintFormatter: (String) -> String = { value ->
            value.lowercase(Locale.getDefault()).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
            }
        },
        onFocusChanged: (AppCompatEditText, Boolean) -> Unit = { _, _ -> },
    ): TopUpFragment {
        // The focused hint is the upper-case form. The initial hint depends on whether the field
        // already has focus.
        val focusedHint = hint.uppercase(Locale.getDefault())
        layout.hint = if (text.hasFocus()) focusedHint else hint
        text.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(text, hasFocus)
            // Text made only of whitespace is cleared on any focus change. For example, "   "
            // becomes empty, so the blur branch below treats the field as empty.
            if (containsOnlySpaces(text)) {
                text.text?.clear()
            }
            // Gaining focus hides any error. On blur, the hint is reformatted only for an empty
            // field without an error; otherwise the upper-case hint stays.
            if (hasFocus) {
                layout.hint = focusedHint
                layout.isErrorEnabled = false
            } else if (text.text.isNullOrEmpty() && !layout.isErrorEnabled) {
                layout.hint = layout.hint?.toString()?.let(hintFormatter)
            }
        }
        // Returns the fragment for chaining; the callers here ignore it.
        return this
    }

    /**
     * True only for non-empty text that is all whitespace. orZero counts null text as length 0.
     */
    private fun containsOnlySpaces(editText: AppCompatEditText): Boolean =
        editText.text?.length.orZero > 0 && editText.text?.isBlank() == true

    private fun setupRadioButtons(vararg radios: RadioButton) {
        for (rb in radios) {
            rb.setOnCheckedChangeListener(accountButtonGroupListener)
            // State saving is turned off, so the system never restores a checked radio after
            // recreation. The check comes only from selectedTopUpMethod.
            rb.isSaveEnabled = false
        }
    }

    private fun setupButtons() {
        viewBinding.apply {
            btnTopUp.setOnClickListener { onTopUpClicked() }
            // Tapping either deferred-method card asks the presenter for payment methods again.
            cardStore.root.setOnClickListener { presenter.updatePaymentMethods() }
            cardAccount.root.setOnClickListener { presenter.updatePaymentMethods() }
            btnDone.setOnClickListener { presenter.onClearSelection() }
            btnTopUpReasonInfo.setOnClickListener { onReasonInfoClicked() }
        }
    }

    private fun onReasonInfoClicked() {
        // The URL comes from a string template with one argument. If it cannot be opened, the
        // error is only logged.
        val url = getString(R.string.commission_payment_reason_url_template, "payments.example")
        openUrl(requireContext(), url) {
            logger.error(it)
        }
    }

    /**
     * The presenter is resolved from the DI container with the screen Args as its argument; the
     * saved state is not used.
     */
    override fun createPresenter(savedInstanceState: Bundle?): TopUpPresenter = direct.instance(arg = args)

    override fun createViewState(): TopUpView.ViewState = object : TopUpView.ViewState {
        // Renders the balance block. change = topUpAmount minus the account balance, floored at 0.
        // With balance 40 and topUpAmount 100, change is 60; with balance 120, it is 0. An exactly
        // zero balance makes the commission price and title bold dark blue and the top-up lines
        // regular black; any other balance reverses this. The contact and method sections show
        // only while balance < topUpAmount.
        override var balance: User.Balance? by observableNonNull { value ->
            val availableBalance = value!!.account
            val topUpAmount = args.topUpAmount
            val change = availableBalance.run { if (this >= topUpAmount) 0.0 else topUpAmount - this }

            viewBinding.apply {
                balanceTitle.text = priceFormat.format(args.topUpAmount)
                commissionTitle.text = args.categoryName

                balanceAmount.text = priceFormat.format(availableBalance)
                amountToTopUp.text = priceFormat.format(change)

                val isEmptyBalance = availableBalance == 0.0
                val typeFaceEmptyBalance = ResourcesCompat.getFont(
                    requireContext(),
                    if (isEmptyBalance) R.font.sf_pro_display_bold else R.font.sf_pro_display_regular
                )
                val colorEmptyBalance = ContextCompat.getColor(
                    requireContext(),
                    if (isEmptyBalance) R.color.blueDark else R.color.black
                )
                val typeFaceTopUp = ResourcesCompat.getFont(
                    requireContext(),
                    if (isEmptyBalance) R.font.sf_pro_display_regular else R.font.sf_pro_display_bold
                )
                val colorTopUp = ContextCompat.getColor(
                    requireContext(),
                    if (isEmptyBalance) R.color.black else R.color.blueDark
                )

                commissionPrice.typeface = typeFaceEmptyBalance
                commissionPrice.setTextColor(colorEmptyBalance)
                balanceTitle.typeface = typeFaceEmptyBalance
                balanceTitle.setTextColor(colorEmptyBalance)

                amountToTopUpTitle.typeface = typeFaceTopUp
                amountToTopUpTitle.setTextColor(colorTopUp)
                amountToTopUp.typeface = typeFaceTopUp
                amountToTopUp.setTextColor(colorTopUp)
                balanceGroup.isVisible = !isEmptyBalance
                clTopUpInfo.isVisible = true
                contactDataLayout.isVisible = availableBalance < topUpAmount
                paymentMethodsLayout.isVisible = availableBalance < topUpAmount
            }
        }

        // The pushed email is written only while the fragment is resumed; a value set at any other
        // time is not applied then.
        override var email: String? by observable { value ->
            if (isResumed) {
                viewBinding.etEmail.setTextIfNeed(value, emailWatcher)
            }
        }

        // The progress bar and the stub overlay are always shown and hidden together.
        override var isLoadingShown: Boolean by observable { value ->
            viewBinding.apply {
                loadingProgress.isVisible = value
                stub.isVisible = value
            }
        }

        // Each section is redrawn only when its part of the model changed, and an equal model is
        // skipped. On the first assignment oldModel is null, so every ?. comparison differs and
        // every section is drawn.
        override var availableTopUpMethodsState: TopUpView.AvailableTopUpMethods by
            Delegates.lateObservable { _, oldModel, newModel ->
                if (oldModel == newModel) return@lateObservable

                with(viewBinding) {
                    if (oldModel?.areMethodsVisible != newModel.areMethodsVisible) {
                        listOf(rbOxxo, rbCard, rbVoucher, rbAccount).onEach {
                            it.visibility = if (newModel.areMethodsVisible) View.VISIBLE else View.GONE
                        }
                    }

                    if (oldModel?.isEmptyTextVisible != newModel.isEmptyTextVisible) {
                        emptyMethodsText.visibility =
                            if (newModel.isEmptyTextVisible) View.VISIBLE else View.GONE
                    }
                    // Per-method visibility runs after the group toggle and overrides it. Methods
                    // [CARD] with areMethodsVisible true leaves only the card radio visible. An
                    // empty list leaves per-method visibility as it was.
                    if (oldModel?.methods != newModel.methods && newModel.methods.isNotEmpty()) {
                        rbVoucher.visibility =
                            if (newModel.methods.contains(TopUpMethod.VOUCHER)) View.VISIBLE else View.GONE
                        rbCard.visibility =
                            if (newModel.methods.contains(TopUpMethod.CARD)) View.VISIBLE else View.GONE
                        rbAccount.visibility =
                            if (newModel.methods.contains(TopUpMethod.ACCOUNT)) View.VISIBLE else View.GONE
                        rbOxxo.visibility =
                            if (newModel.methods.contains(TopUpMethod.OXXO)) View.VISIBLE else View.GONE
                    }

                    // The button label follows its state. NON clears the label and hides the
                    // button, which also makes onTopUpClicked send NON.
                    if (oldModel?.buttonState != newModel.buttonState) {
                        btnTopUp.text = when (newModel.buttonState) {
                            TopUpView.ButtonState.RELOAD_METHODS -> getString(R.string.top_up_screen_reload_btn)
                            TopUpView.ButtonState.TOP_UP -> getString(R.string.res_continue)
                            TopUpView.ButtonState.NON -> null
                        }
                        btnTopUp.visibility =
                            if (newModel.buttonState == TopUpView.ButtonState.NON) View.GONE else View.VISIBLE
                    }
                }
            }

        // When the screen is unavailable, the connection error shows and the button hides. This
        // writes the same visibility that buttonState sets, so whichever runs last decides.
        override var isScreenAvailable: Boolean by observable { value ->
            viewBinding.apply {
                clConnectionErrorContainer.isVisible = !value
                btnTopUp.isVisible = value
            }
        }

        // null hides both deferred cards. Otherwise the card for the method's type is shown and
        // the other hidden. The name is filled in, and the icon is loaded with a color
        // placeholder, or set to that color when no icon exists.
        override var deferredPaymentMethod: DeferredPaymentMethod? by observable { method ->
            viewBinding.apply {
                if (method == null) {
                    cardStore.root.isGone = true
                    cardAccount.root.isGone = true
                    return@apply
                }
                val visibleLayout = when (method.type) {
                    DeferredPaymentMethod.Type.ACCOUNT -> cardAccount
                    DeferredPaymentMethod.Type.VOUCHER -> cardStore
                }
                val hiddenLayout = when (method.type) {
                    DeferredPaymentMethod.Type.ACCOUNT -> cardStore
                    DeferredPaymentMethod.Type.VOUCHER -> cardAccount
                }
                visibleLayout.root.isVisible = true
                hiddenLayout.root.isGone = true
                visibleLayout.name.text = method.uiName
                val icon = method.icon
                if (icon == null) {
                    visibleLayout.icon.setImageResource(R.color.offer_search_filter_not_selected_item_background)
                } else {
                    Glide.with(requireContext())
                        .load(icon)
                        .placeholder(R.color.offer_search_filter_not_selected_item_background)
                        .error(R.color.offer_search_filter_not_selected_item_background)
                        .override(visibleLayout.icon.height)
                        .into(visibleLayout.icon)
                }
            }
        }

        // Every assigned method, null included, is passed to onMethodChecked to redraw the radios.
        override var selectedTopUpMethod: TopUpMethod? by Delegates.lateObservable { _, _, newMethod ->
            onMethodChecked(newMethod)
        }
    }

    /**
     * Dialog cancel clears the presenter's method selection.
     */
    override fun onCancel() {
        presenter.onClearSelection()
    }

    /**
     * The PDF screen replaces this one in the stack instead of being pushed on top.
     */
    override fun openPdf(uri: Uri) {
        ciceroneRouter.replaceScreen(
            fragmentScreen(ViewPdfFragment.Args(uri, ViewPdfFragment.Args.TopUpUserMode.CLIENT, args.offerId)
            )
        )
    }

    /**
     * Sends the current button state, or NON before any methods state exists, so the presenter can
     * choose between reloading and paying.
     */
    private fun onTopUpClicked() {
        presenter.handleEvent(
            viewState?.availableTopUpMethodsState?.buttonState ?: TopUpView.ButtonState.NON
        )
    }

    /**
     * Called from the deferred-method dialog; the choice goes straight to the presenter.
     */
    override fun onDeferredPaymentMethodChosen(method: DeferredPaymentMethod) {
        presenter.onPaymentStoreSelected(method)
    }

    /**
     * Maps the method to its radio. The previous radio is unchecked and tinted grey, and the new
     * one is checked and tinted dark blue. For example, going from CARD to VOUCHER greys rbCard
     * and highlights rbVoucher. A null method only unchecks the previous radio.
     */
    private fun onMethodChecked(method: TopUpMethod?) {
        val newSelectedRadio = when (method) {
            TopUpMethod.ACCOUNT -> viewBinding.rbAccount
            TopUpMethod.VOUCHER -> viewBinding.rbVoucher
            TopUpMethod.CARD -> viewBinding.rbCard
            TopUpMethod.OXXO -> viewBinding.rbOxxo
            null -> null
        }

        selectedRadio?.let {
            setChecked(it, false, accountButtonGroupListener)
        }

        // Only when nothing was checked in this view yet: every available method except the new
        // one is tinted as unselected, so no stale highlight survives.
        if (selectedRadio == null) viewState?.availableTopUpMethodsState?.methods?.forEach {
            if (it != method) {
                val itemToUncheck = when (it) {
                    TopUpMethod.ACCOUNT -> viewBinding.rbAccount
                    TopUpMethod.VOUCHER -> viewBinding.rbVoucher
                    TopUpMethod.CARD -> viewBinding.rbCard
                    TopUpMethod.OXXO -> viewBinding.rbOxxo
                }
                tintRadioIcon(false, itemToUncheck)
            }
        }

        newSelectedRadio?.let {
            setChecked(it, true, accountButtonGroupListener)
        }

        selectedRadio = newSelectedRadio
    }

    // Changes the check state without notifying the listener
    private fun setChecked(
        button: RadioButton,
        isChecked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener,
    ) {
        // The listener is detached while the check changes, so presenter-driven updates do not
        // fire onTopUpMethodSelected again and loop.
        button.setOnCheckedChangeListener(null)
        button.isChecked = isChecked
        tintRadioIcon(isChecked, button)
        button.setOnCheckedChangeListener(listener)
    }

    private fun tintRadioIcon(isSelected: Boolean, rb: RadioButton) {
        // Radios without a drawable at index 0 are left untouched. The tinted wrapper is then set
        // as the relative end drawable, and the other positions are cleared.
        val drawable = rb.compoundDrawables.getOrNull(0) ?: return
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(
            wrappedDrawable,
            ContextCompat.getColor(
                requireContext(),
                if (isSelected) R.color.blueDark else R.color.blue_grey
            )
        )

        rb.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, wrappedDrawable, null
        )
    }

    override fun getViewMethods(): TopUpView.Actions = screenListener

    /**
     * One-off commands the presenter issues to the screen, returned by getViewMethods.
     */
    private val screenListener: TopUpView.Actions = object : TopUpView.Actions {
        override fun showDeferredPaymentMethods(methods: List<DeferredPaymentMethod>) {
            // Shown through childFragmentManager, so this fragment, which implements
            // ParentListener, is the dialog's parent.
            ChooseDeferredPaymentMethodDialog().apply {
                saveArgs(
                    ChooseDeferredPaymentMethodPresenter.Params(methods)
                )
            }.show(childFragmentManager, null)
        }

        override fun openTopUpWebView(url: String) {
            // The web view is pushed on top of this screen, so back returns here.
            ciceroneRouter.navigateTo(
                fragmentScreen(TopUpWebViewFragment.Args(
                        TopUpWebViewFragment.Args.Params(
                            url,
                            ViewPdfFragment.Args.TopUpUserMode.CLIENT
                        )
                    )
                )
            )
        }

        override fun startPayment(params: TopUpView.PaymentParams) {
            // The result is delivered to menuLauncher. The host activity is cast to
            // AppCompatActivity, and that cast throws for any other activity type.
            PaymentSdk.start(
                requireActivity() as AppCompatActivity,
                params.token,
                createPayments(params),
                Environment.PRODUCTION,
                menuLauncher
            )
        }

        // The amount error repeats the required amount as an integer. A missing method shows
        // nothing, and exhaustive makes the when cover every error.
        override fun showInputError(error: TopUpView.InputError) {
            when (error) {
                TopUpView.InputError.AMOUNT -> {
                    viewBinding.etAmount.showErrorMessage(
                        viewBinding.amountLayout,
                        requireContext().getString(
                            R.string.top_up_minimal_amount,
                            presenter.getRequiredAmount().toInt()
                        )
                    )
                }

                TopUpView.InputError.EMAIL -> {
                    viewBinding.etEmail.showError(
                        viewBinding.emailLayout,
                        R.string.top_up_screen_email_field_error
                    )
                }

                TopUpView.InputError.TOPUP_METHOD -> Unit
            }.exhaustive
        }

        override fun setAmount(amount: String) {
            // Because the amount watcher stays attached, this value is also reported back to the
            // presenter.
            viewBinding.etAmount.setText(Editable.Factory.getInstance().newEditable(amount))
        }
    }

    /**
     * Builds the payment list for PaymentSdk. With saved cards, one VoucherPayment holding one
     * voucher per card comes first, and a CardPayment is always added last: two cards give
     * [VoucherPayment(2), CardPayment], none gives [CardPayment]. BigDecimal.valueOf uses the
     * double's shortest string, so 10.1 stays 10.1.
     */
    private fun createPayments(params: TopUpView.PaymentParams): ArrayList<Payment> {
        val merchantName = getString(R.string.top_up_merchant_name)
        val profile = Customer(
            params.userId.toString(),
            params.email,
        )
        val address = Metadata("description", params.merchantOrderId)
        val amount = Order(
            Money(
                BigDecimal.valueOf(params.amount),
                params.currency
            )
        )

        return ArrayList<Payment>().apply {
            if (params.savedCards.isNotEmpty()) {
                val payments = ArrayList<VoucherPayment.Voucher>()
                params.savedCards.forEach {
                    payments.add(
                        VoucherPayment.Voucher(
                            VoucherPayment.Reference(
                                it.maskedNumber, "000000+${it.token}"
                            )
                        )
                    )
                }
                add(
                    VoucherPayment(
                        merchantName, profile, address, amount, payments
                    )
                )
            }

            // The card payment gets its own Order, equal in value to amount.
            add(
                CardPayment(
                    merchantName,
                    profile,
                    address,
                    Order(Money(BigDecimal.valueOf(params.amount), params.currency))
                )
            )
        }
    }
}
