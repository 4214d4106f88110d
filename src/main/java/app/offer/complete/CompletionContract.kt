/*
 * Defines the view contract for the offer completion step: three callback properties the view
 * exposes, and a sealed state that records whether the completion data comes from the client or
 * the contractor side, along with its task price, cash payment and task name.
 */
package app.offer.complete

import app.offer.category.BaseView
import ru.syneren.youfix.ui.review.MakeReviewParams

interface CompletionContract : BaseView {

    /**
     * Receives a completion state together with a no-argument function.
     */
    val onCompletionStateChanged: (CompletionState, () -> Unit) -> Unit
    val onReviewRequested: (MakeReviewParams) -> Unit
    val onDismiss: () -> Unit

    /**
     * ClientCompletion and ContractorCompletion carry the same fields; only the subclass tells which side the
     * state comes from.
     */
    sealed class CompletionState {

        abstract val type: CompletionType
        abstract val taskPrice: Double?
        abstract val cashPayment: Double?
        abstract val taskName: String

        /**
         * True only when type is CONFIRM_CONTRACTOR_COMPLETION, for either subclass.
         */
        val isConfirmContractorCompletion get() = type == CompletionType.CONFIRM_CONTRACTOR_COMPLETION

        data class ClientCompletion(
            override val type: CompletionType,
            override val taskPrice: Double?,
            override val cashPayment: Double?,
            override val taskName: String
        ) : CompletionState()

        data class ContractorCompletion(
            override val type: CompletionType,
            override val taskPrice: Double?,
            override val cashPayment: Double?,
            override val taskName: String
        ) : CompletionState()
    }
}
