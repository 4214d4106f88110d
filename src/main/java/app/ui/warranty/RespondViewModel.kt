package app.ui.warranty

/**
 * Holds the respond form state: cost block, button, editable fields and loading.
 */
interface RespondViewModel {

    var costInfo: RespondState

    var button: RespondButton

    var executorPrice: EditableValue.Price

    /**
     * The diagnostics price uses the same Price type as the executor's price.
     */
    var diagnosticsPrice: EditableValue.Price

    var extendedWarrantyDays: EditableValue.WarrantyDays

    var comment: EditableValue.Comment

    var isExecutorReadyToLocalExecution: EditableValue.IsExecutorReadyToLocalExecution

    var isLoadingShowed: Boolean

    /**
     * Reports whether a free respond can be used instead of paying the fee.
     */
    fun isFreeRespondAvailable(): Boolean = costInfo is FreeRespondInfo

    fun setRespondFeeLoading(isLoading: Boolean) {
        costInfo = when (val info = costInfo) {
            is FreeRespondInfo -> info.copy(isRespondFeeLoading = isLoading)
            is RespondFeeInfo -> info.copy(isRespondFeeLoading = isLoading)
            else -> info
        }
    }
}
