/*
 * Shows a bottom sheet that can't be cancelled by back press or outside tap, offering either a
 * force-match confirmation or an error message with a retry action, depending on the current
 * state. A presenter built from the serialized Args params assigns RejectForceMatchState to the
 * view-state holder, and each assignment calls renderState. Button clicks go back to the presenter
 * as OfferLoadResult values. Offers sent to the view methods are forwarded to an OfferConsumer,
 * and the presenter closes the sheet through onComplete, because this fragment is its own router.
 */
package ru.syneren.youfix.ui.offer.forcematch

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.listing.FragmentBinding as FragmentArgs
import app.listing.observable
import app.review.OfferConsumer
import app.review.OfferListener
import app.review.OfferLoadResult
import app.review.OnCompleteListener
import app.review.RejectForceMatchState
import app.review.RejectStateHolder
import app.listing.setupBottomSheet
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.base.ArgsDialogFragment
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.OfferCardBinding as RejectForceMatchBottomSheetBinding
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.base.view.utils.findListener
import app.util.clearCompoundDrawables
import app.util.exhaustiveUnit
import app.util.setCompoundDrawableResources

class RejectForceMatchBottomSheet :
    ArgsDialogFragment<
            RejectStateHolder,
            OfferListener,
            OnCompleteListener,
            RejectForceMatchPresenter,
            RejectForceMatchBottomSheet.Args
            >(),
    OnCompleteListener {

    private val viewBinding: RejectForceMatchBottomSheetBinding by viewBinding(RejectForceMatchBottomSheetBinding::bind)

    // Offers that reach the view methods are not handled here but passed to the OfferConsumer that
    // findListener returns.
    private val viewMethods = object : OfferListener {
        override fun onOffer(offer: Offer) {
            findListener<OfferConsumer>().accept(offer)
        }
    }

    override val argsSerializer: KSerializer<Args>
        get() = Args.serializer()

    override fun createDialog(): Dialog {
        return BottomSheetDialog(requireContext()).apply {
            // Because back press and outside taps are disabled, the sheet closes only through
            // dismiss in onComplete.
            setOnShowListener {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setupBottomSheet(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reject_force_match_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is nullable, so a click while it is absent dispatches nothing.
        viewBinding.btnCancel.setOnClickListener {
            presenter?.dispatch(OfferLoadResult.Loading)
        }
    }

    private fun bindActionButton(state: RejectForceMatchState.ConfirmationState) {
        // The cancel button is hidden whenever the current state is not cancelable.
        viewBinding.btnCancel.isGone = !state.isCancelable
        viewBinding.btnAction.setText(
            when (state.decision) {
                RejectForceMatchState.RejectDecision.CONFIRM -> {
                    R.string.offer_card_force_match_alert_confirm_btn
                }
                RejectForceMatchState.RejectDecision.RETRY_ON_FAILURE -> {
                    R.string.executor_phone_number_buying_alert_refresh_button
                }
            }
        )
        // The listener captures this state's decision, which is why renderState replaces it
        // whenever the decision changes: CONFIRM dispatches Initial and RETRY_ON_FAILURE
        // dispatches Hidden.
        viewBinding.btnAction.setOnClickListener {
            presenter?.dispatch(
                when (state.decision) {
                    RejectForceMatchState.RejectDecision.CONFIRM -> {
                        OfferLoadResult.Initial
                    }
                    RejectForceMatchState.RejectDecision.RETRY_ON_FAILURE -> {
                        OfferLoadResult.Hidden
                    }
                }
            )
        }
    }

    private fun bindAlertText(state: RejectForceMatchState.ConfirmationState) {
        when (state) {
            // The title view is reused between states, so Confirm clears the error icon that an
            // earlier RetryOnFailure render may have left.
            RejectForceMatchState.ConfirmationState.Confirm -> {
                viewBinding.tvTitle.clearCompoundDrawables()
                viewBinding.tvTitle.setText(R.string.force_match_rate_alert_title)
                viewBinding.tvDescription.setText(R.string.force_match_rate_alert_description)
            }
            RejectForceMatchState.ConfirmationState.RetryOnFailure -> {
                viewBinding.tvTitle.setCompoundDrawableResources(
                    resStart = R.drawable.ic_buy_phone_number_error
                )
                viewBinding.tvTitle.setText(R.string.offer_card_force_match_alert_error_title)
                viewBinding.tvDescription.setText(R.string.offer_card_force_match_alert_error_description)
            }
        }.exhaustiveUnit()
    }

    // Rebinds only the parts of the screen whose state has changed.
    private fun renderState(old: RejectForceMatchState?, new: RejectForceMatchState) {
        if (old == new) {
            return
        }

        // The progress bar and the stub view always share one visibility, and both are recomputed
        // for every state that differs from the previous one.
        viewBinding.pbListLoading.isVisible = new.isLoadingShowed
        viewBinding.vStub.isVisible = new.isLoadingShowed

        // On the first render old is null, so both checks succeed and the button and texts are
        // bound for the first time. After that, the button is rebound only when the decision
        // changes, and the texts only when the confirmation state changes.
        if (old?.state?.decision != new.state.decision) {
            bindActionButton(new.state)
        }
        if (old?.state != new.state) {
            bindAlertText(new.state)
        }
    }

    override fun createPresenter(): RejectForceMatchPresenter {
        // The presenter is resolved from the Kodein container, with the params from this
        // fragment's Args passed as the argument.
        return direct.instance(arg = args.params)
    }

    override fun createViewState(): RejectStateHolder = object : RejectStateHolder {
        // Each assignment to state hands both the previous and the new value to renderState, which
        // skips the work when they are equal.
        override var state: RejectForceMatchState by Delegates.observable<RejectForceMatchState> { _, old, new ->
            renderState(old, new)
        }
    }

    override fun createViewMethods(): OfferListener = viewMethods

    // The presenter reaches this through the router returned by createRouter.
    override fun onComplete() {
        dismiss()
    }

    override fun createRouter(): OnCompleteListener = this

    // The Args are encoded and decoded with the serializer that argsSerializer returns, so params
    // must itself be serializable.
    @Serializable
    data class Args(
        val params: RejectForceMatchPresenter.Params
    ) : FragmentArgs<RejectForceMatchBottomSheet>()
}
