/*
 * Shows a bottom sheet that cannot be cancelled and walks the user through a force-match request.
 * The presenter is built from the serialized Args params and pushes ForceRequestFinishTaskState
 * into the view state. Each new state is compared with the previous one to toggle loading, relabel
 * the action button and swap the title and description. Action button clicks are turned into a
 * UiEvent from the current step's action and passed to presenter.onAction. Reaching CancelStep
 * posts a fragment result and closes the sheet; the cancel text and the router's retry also just
 * dismiss.
 */
package ru.syneren.youfix.ui.offer.forcematch

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import org.kodein.di.direct
import org.kodein.di.instance
import app.listing.FragmentBinding
import app.listing.observable
import app.listing.setupBottomSheet
import app.offer.category.FinishTaskView
import app.offer.category.ForceRequestFinishTaskState
import app.offer.category.ForceRequestFinishTaskState.FinishTaskAction
import app.offer.category.ForceRequestFinishTaskState.FinishTaskStep
import app.offer.category.RetryListener
import app.offer.category.UiEvent
import app.ui.base.ArgsDialogFragment
import app.ui.binding.ListLoadingBinding as ForceRequestFinishTaskBottomSheetBinding
import app.util.clearCompoundDrawables
import app.util.exhaustiveUnit
import app.util.setCompoundDrawableResources
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter

class ForceMatchExecutorBottomSheet : ArgsDialogFragment<
        FinishTaskView,
        UiEvent,
        RetryListener,
        ForceMatchExecutorPresenter,
        ForceMatchExecutorBottomSheet.Args>() {

        /**
         * Serialized through argsSerializer; its params are the only input used to build the
         * presenter.
         */
        @Serializable
        class Args(
        val params: ForceMatchExecutorPresenter.Params
) : FragmentBinding<ForceMatchExecutorBottomSheet>()

/**
 * Binds to the view that onCreateView already inflated, so it may only be touched after that
 * point, since requireView throws when no view exists.
 */
private val viewBinding: ForceRequestFinishTaskBottomSheetBinding by viewBinding { fragment ->
        ForceRequestFinishTaskBottomSheetBinding.bind(fragment.requireView())
}

        override val argsSerializer: KSerializer<Args> get() = Args.serializer()

/**
 * Despite the retry name, this router does nothing but close the sheet.
 */
private val router = object : RetryListener {
                override fun retry() {
                        dismiss()
                }
        }

/**
 * No UiEvent members are overridden here, so the object adds no behaviour of its own.
 */
private val viewMethods = object : UiEvent {
}

override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
) = inflater.inflate(
        R.layout.force_request_finish_task_bottom_sheet,
        container,
        false
)

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
                cancelText.setOnClickListener(::dismissOnClick)
        }
}

/**
 * The cancel settings and setupBottomSheet are applied in the show listener, so they take effect
 * only once the dialog is actually displayed.
 */
override fun createDialog(): Dialog {
        return BottomSheetDialog(requireContext()).apply {
                setOnShowListener {
                        configureDialog(this, it)
                }
        }
}

/**
 * Kodein resolves the presenter through a factory keyed by Params, passing the params taken from
 * Args.
 */
override fun createPresenter(): ForceMatchExecutorPresenter = direct
        .instance<ForceMatchExecutorPresenter.Params, ForceMatchExecutorPresenter>(arg = args.params)

override fun createViewState(): FinishTaskView = object : FinishTaskView {

        // Re-renders the sheet on every state change, receiving the previous state as well
        override var state: ForceRequestFinishTaskState by Delegates.observable { _, old, new ->
                updateState(old, new)
        }
}

override fun createRouter(): RetryListener = router

override fun createViewMethods(): UiEvent = viewMethods

private fun configureDialog(sheet: BottomSheetDialog, dialog: DialogInterface) {
        with(sheet) {
                // With back press and outside taps both disabled, the sheet closes only through
                // the dismiss calls in this class.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setupBottomSheet(sheet)
        }
}

private fun updateState(
        oldState: ForceRequestFinishTaskState?,
        newState: ForceRequestFinishTaskState
) {
        // Equal states skip all rendering. A null old state, as on the first render, never equals
        // the new one, so everything is drawn.
        if (oldState == newState) return
        with(viewBinding) {
                // The progress bar and the stub are always kept opposite: loading shows the bar
                // and hides the stub.
                progressBar.isVisible = newState.isLoadingShowed
                stubView.isGone = !newState.isLoadingShowed
        }

        // When there is no old state, oldAction is null and differs from every action, so the
        // button is always set up on the first render.
        val oldAction = oldState?.state?.action
        if (oldAction != newState.state.action) {
                renderActionButton(newState.state)
        }

        // Text is re-rendered on any step change, even when the action, and therefore the button,
        // stays the same.
        if (oldState?.state != newState.state) {
                renderResult(newState.state)
        }
}

private fun renderActionButton(step: FinishTaskStep) {
        // The cancel link appears only for steps marked retryable.
        viewBinding.cancelText.isVisible = step.isRetryable
        viewBinding.btnAction.run {
                setText(
                        when (step.action) {
                                FinishTaskAction.CONFIRM -> R.string.offer_card_force_match_alert_confirm_btn
                                FinishTaskAction.RETRY_ON_FAILURE -> R.string.executor_phone_number_buying_alert_refresh_button
                                FinishTaskAction.CANCEL -> R.string.offer_card_force_match_alert_done_btn
                                FinishTaskAction.TRY_AGAIN_ON_TIMEOUT_EXPIRED -> R.string.offer_card_force_match_alert_retry_btn
                        }
                )
                // The listener is replaced on each button render and captures that render's step.
                // Because the button is rebuilt only when the action changes, the captured step
                // always carries the current action.
                setOnClickListener {
                        onActionButtonClick(step, it)
                }
        }
}

private fun onActionButtonClick(step: FinishTaskStep, view: View) {
        // Both RETRY_ON_FAILURE and TRY_AGAIN_ON_TIMEOUT_EXPIRED send the same Retry event. If the
        // presenter is null, the click is dropped.
        val event = when (step.action) {
                FinishTaskAction.CONFIRM -> UiEvent.Confirm
                FinishTaskAction.RETRY_ON_FAILURE -> UiEvent.Retry
                FinishTaskAction.CANCEL -> UiEvent.Close
                FinishTaskAction.TRY_AGAIN_ON_TIMEOUT_EXPIRED -> UiEvent.Retry
        }
        presenter?.onAction(event)
}

/**
 * Because the when is used as an expression passed to exhaustiveUnit, the compiler requires every
 * FinishTaskStep case to be handled.
 */
private fun renderResult(step: FinishTaskStep) = with(viewBinding) {
        (
                when (step) {
                        FinishTaskStep.ConfirmStep -> {
                                // The icon is cleared because RetryOnFailureStep sets an error
                                // icon, which would otherwise remain after moving back to this
                                // step.
                                titleText.clearCompoundDrawables()
                                titleText.setText(R.string.offer_card_force_match_alert_title)
                                descriptionText.setText(R.string.offer_card_force_match_alert_description)
                        }
                        FinishTaskStep.RetryOnFailureStep -> {
                                titleText.setCompoundDrawableResources(R.drawable.ic_buy_phone_number_error)
                                titleText.setText(R.string.offer_card_force_match_alert_error_title)
                                descriptionText.setText(R.string.offer_card_force_match_alert_error_description)
                        }
                        FinishTaskStep.CancelStep -> {
                                // The result is posted before dismissing, so the caller listening
                                // on this key receives the rating flag. Title and description are
                                // left untouched since the sheet closes.
                                setFragmentResult("TAG_FORCEMATCH_REQUEST_RESULT", bundleOf("SHOULD_REQUEST_RATE_CLIENT" to true))
                                dismiss()
                        }
                        FinishTaskStep.TryAgainOnTimeoutStep -> {
                                titleText.clearCompoundDrawables()
                                titleText.setText(R.string.offer_card_force_match_alert_timeout_expired_title)
                                descriptionText.setText(R.string.offer_card_force_match_alert_timeout_expired_description)
                        }
                }
        ).exhaustiveUnit()
}

/**
 * Takes a View so that it matches the click listener signature used by the method reference in
 * onViewCreated.
 */
private fun dismissOnClick(view: View) {
        dismiss()
}
        }
