/*
 * A contractor's respond to an offer, built as the view of a presenter taken from DI with the
 * offer and referral code. Taps, comment edits and the on-site checkbox are forwarded to that
 * presenter. The presenter writes back through the view-state object, whose observable properties
 * push each value into the bound views. Price and warranty edits open child bottom sheets, and
 * their results come back through the listener callbacks at the end. For prices, the
 * isExecutorPriceEdited flag set when a sheet opens decides which presenter method gets the value.
 * The navigation methods here all leave through ciceroneRouter.exit().
 */
package ru.syneren.youfix.ui.respond.add

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.listing.FragmentBinding
import app.offer.format.PriceInputType
import app.offer.mode.OfferAction2
import app.offer.mode.OfferError
import app.ui.base.BaseFragment2
import app.ui.binding.RespondOfferBinding
import app.ui.warranty.AddRespondPresenter
import app.ui.warranty.EditPriceBottomSheet
import app.ui.warranty.EditableValue
import app.ui.warranty.ExtendedWarrantyDialogFragment
import app.ui.warranty.FreeRespondInfo
import app.ui.warranty.RespondButton
import app.ui.warranty.RespondFeeInfo
import app.ui.warranty.RespondFormActions
import app.ui.warranty.RespondState
import app.ui.warranty.RespondView
import app.ui.warranty.RespondViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.DecimalFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.offer.Offer
import ui.mvp.ObservableProperty

/**
 * The contractor's respond to an offer: prices, extended warranty, a comment and, for a remote
 * offer, whether they can come on site. AddRespondPresenter holds the form and sends it; this
 * screen is its view, its form actions and its router.
 */
class AddRespondFragment :
    BaseFragment2<RespondViewModel, RespondFormActions, RespondView, AddRespondPresenter, AddRespondFragment.Args>(),
    RespondFormActions, RespondView, EditPriceBottomSheet.PriceListener, ExtendedWarrantyDialogFragment.WarrantyListener {

    /**
     * Serializable so it can be read through argsSerializer; respondReferralCode stays null when
     * the caller gives none, and both values end up in the presenter's Params.
     */
    @Serializable
    data class Args(
        val offer: Offer,
        val respondReferralCode: String? = null
    ) : FragmentBinding<AddRespondFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.respond_offer

    override val router: RespondView get() = this

    override fun getViewMethods(): RespondFormActions = this

    /**
     * The presenter is resolved from the DI container with a Params of the offer and referral
     * code; savedInstanceState is not used.
     */
    override fun createPresenter(savedInstanceState: Bundle?): AddRespondPresenter =
        direct.instance(arg = AddRespondPresenter.Params(args.offer, args.respondReferralCode))

    private val binding by viewBinding(RespondOfferBinding::bind)

    /**
     * The DecimalFormat bound in DI under the PRICE_INTEGER_DISPLAYING tag, used for both prices
     * and the balance.
     */
    private val priceFormat: DecimalFormat by instance(tag = PriceInputType.PRICE_INTEGER_DISPLAYING)

    /** Which price the open price sheet edits: the executor's (true) or the diagnostics one. */
    private var isExecutorPriceEdited = false

    /**
     * Each property's lambda renders the value the presenter sets; a null price or null warranty
     * days leaves the row's text null, so the row shows empty.
     */
    override fun createViewState(): RespondViewModel = object : RespondViewModel {
        override var costInfo: RespondState by ObservableProperty(::showCost)
        override var button: RespondButton by ObservableProperty { binding.btnRespondToOffer.isActivated = it.isEnabled }
        override var executorPrice: EditableValue.Price by ObservableProperty {
            binding.addRespondBlock.execPriceRow.tvValue.text = it.value?.let(priceFormat::format)
        }
        override var diagnosticsPrice: EditableValue.Price by ObservableProperty {
            binding.addRespondBlock.diagnosticsValue.text = it.value?.let(priceFormat::format)
        }
        override var extendedWarrantyDays: EditableValue.WarrantyDays by ObservableProperty {
            binding.addRespondBlock.extendedWarrantyRow.tvValue.text = it.value?.toString()
        }
        override var comment: EditableValue.Comment by ObservableProperty {
            val input = binding.addRespondBlock.respondCommentInput
            // The input is rewritten only when its text differs, because setText fires
            // doAfterTextChanged and would send the value back to onCommentChanged on every
            // keystroke; null and empty count as equal through orEmpty.
            if (input.text?.toString().orEmpty() != it.value.orEmpty()) input.setText(it.value)
        }
        override var isExecutorReadyToLocalExecution: EditableValue.IsExecutorReadyToLocalExecution by ObservableProperty {
            // Only an explicit true checks the box; null shows it unchecked. A change of state
            // also fires the listener set in initViews, so the presenter hears the value again.
            binding.addRespondBlock.localExecutionCheckBox.isChecked = it.value == true
        }
        override var isLoadingShowed: Boolean by ObservableProperty { binding.pbLoading.isVisible = it }
    }

    override fun initViews() {
        // The toolbar field is assigned before super.initViews() so the base setup finds it set.
        toolbar = binding.toolbar
        super.initViews()
        binding.toolbar.title = args.offer.title
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        binding.toolbar.setNavigationOnClickListener { presenter.onCloseClick() }
        with(binding.addRespondBlock) {
            // The on-site checkbox is shown only for remote offers.
            localExecutionCheckBox.isVisible = args.offer.isRemote
            execPriceRow.root.setOnClickListener { presenter.onExecutorPriceClick() }
            diagnosticsPriceLayout.setOnClickListener { presenter.onDiagnosticsPriceClick() }
            extendedWarrantyRow.root.setOnClickListener { presenter.onWarrantyDaysClick() }
            // Each text change goes to the presenter as a String, or null when the Editable is
            // null.
            respondCommentInput.doAfterTextChanged { presenter.onCommentChanged(it?.toString()) }
            // Only gaining focus is reported; losing focus is ignored.
            respondCommentInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) presenter.onCommentFocused() }
            localExecutionCheckBox.setOnCheckedChangeListener { _, checked -> presenter.onLocalExecutionChanged(checked) }
        }
        binding.btnRespondToOffer.setOnClickListener { presenter.onRespondClick() }
    }

    /**
     * Exactly one fee block is visible for FreeRespondInfo or RespondFeeInfo; any other
     * RespondState hides both and fills nothing. For example, a FreeRespondInfo with a null
     * respondFee shows the free block with empty text.
     */
    private fun showCost(info: RespondState) {
        binding.freeRespondBlock.root.isVisible = info is FreeRespondInfo
        binding.respondFeeBlock.root.isVisible = info is RespondFeeInfo
        when (info) {
            is FreeRespondInfo -> binding.freeRespondBlock.actualFeeValue.text = info.respondFee?.toString()
            is RespondFeeInfo -> with(binding.respondFeeBlock) {
                tvRespondFeeValue.text = info.plainRespondFee?.toString()
                tvPrematchFeeValue.text = info.plainPrematchFee?.toString()
                // Only the balance goes through priceFormat; the two fees are shown with plain
                // toString.
                tvBalanceValue.text = priceFormat.format(info.balance)
            }
            else -> Unit
        }
    }

    // region RespondFormActions

    override fun onBackClicked() {
        ciceroneRouter.exit()
    }

    override fun onSubmitClicked() {
        presenter.onRespondClick()
    }

    override fun onCancelClicked() {
        // Cancelling only takes the focus off the comment input; the form values stay as they are.
        binding.addRespondBlock.respondCommentInput.clearFocus()
    }

    /**
     * The diagnostics price sheet: the flag is set to false before showing, so onPriceSelected
     * sends the result to onDiagnosticsPriceChanged; initialPrice may be null.
     */
    override fun showPriceDialog(initialPrice: Double?) {
        isExecutorPriceEdited = false
        EditPriceBottomSheet.newInstance(initialPrice).show(childFragmentManager, PRICE_SHEET)
    }

    /**
     * The executor price sheet: the flag is true, and when no price was entered the sheet starts
     * at the minimum. For example, minPrice 500 with initialPrice null opens at 500.
     */
    override fun showMinPriceDialog(minPrice: Double, initialPrice: Double?) {
        isExecutorPriceEdited = true
        EditPriceBottomSheet.newInstance(initialPrice ?: minPrice).show(childFragmentManager, PRICE_SHEET)
    }

    /**
     * The sheet takes the category's warranty first and the current extended value second.
     */
    override fun showWarrantyDialog(initialWarrantyDays: Int?, categoryWarrantyDays: Int) {
        ExtendedWarrantyDialogFragment.newInstance(categoryWarrantyDays, initialWarrantyDays)
            .show(childFragmentManager, WARRANTY_SHEET)
    }

    override fun showCommentDialog(comment: String?) {
        // Three outcomes reach the presenter: confirm agrees, cancel declines, and dismissing the
        // dialog by cancel (for example with back) reports onAddCategoryCancel. A null comment is
        // put into the message as an empty string.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.add_respond_add_category, comment.orEmpty()))
            .setPositiveButton(R.string.confirm) { _, _ -> presenter.onAgreeToAddCategory() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> presenter.onAddCategoryDeclined() }
            .setOnCancelListener { presenter.onAddCategoryCancel() }
            .show()
    }

    override fun onDismissClicked() {
        presenter.onAddCategoryCancel()
    }

    override fun showVerification() {
        presenter.onVerificationRequired()
    }

    // endregion

    // region RespondView

    override fun showError(error: OfferError) {
        // The error is shown as a short toast with its message.
        Toast.makeText(requireContext(), error.message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        binding.pbLoading.isVisible = true
    }

    override fun hideLoading() {
        binding.pbLoading.isVisible = false
    }

    /**
     * The onboarding argument is ignored; this exit is the same as the other ones.
     */
    override fun dismissView(onboarding: OfferAction2?) {
        ciceroneRouter.exit()
    }

    override fun closeScreen() {
        ciceroneRouter.exit()
    }

    override fun openContractorMode() {
        ciceroneRouter.exit()
    }

    override fun goBack() {
        ciceroneRouter.exit()
    }

    // endregion

    override fun onPriceSelected(price: Double?) {
        // The flag set when the sheet was opened picks the target, so it must not change while a
        // sheet is shown.
        if (isExecutorPriceEdited) presenter.onExecutorPriceChanged(price) else presenter.onDiagnosticsPriceChanged(price)
    }

    override fun onWarrantySet(warrantyDays: Int?) {
        // A null warranty becomes 0 days before it reaches the presenter.
        presenter.onWarrantyDaysChanged(warrantyDays ?: 0)
    }

    /**
     * Tags for the sheets in childFragmentManager; both price sheets share one tag.
     */
    private companion object {
        const val PRICE_SHEET = "editPriceBottomSheet"
        const val WARRANTY_SHEET = "extendedWarrantyBottomSheet"
    }
}
