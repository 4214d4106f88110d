package app.ui.warranty

/**
 * Holds the respond form state: screen state, button, editable fields and fee loading.
 */
internal interface RespondViewModel {

    fun getRespondState(): RespondState

    fun setRespondState(respondState: RespondState)

    fun getRespondButton(): RespondButton

    fun setRespondButton(respondButton: RespondButton)

    fun getPrice(): EditableValue.Price

    fun setPrice(price: EditableValue.Price)

    /**
     * Minimum price uses the same Price type as the entered price.
     */
    fun getMinPrice(): EditableValue.Price

    fun setMinPrice(minPrice: EditableValue.Price)

    fun getWarrantyDays(): EditableValue.WarrantyDays

    fun setWarrantyDays(warrantyDays: EditableValue.WarrantyDays)

    fun getComment(): EditableValue.Comment

    fun setComment(comment: EditableValue.Comment)

    fun getReadyFlag(): EditableValue.IsExecutorReadyToLocalExecution

    fun setReadyFlag(readyFlag: EditableValue.IsExecutorReadyToLocalExecution)

    /**
     * Reports whether a free respond can be used instead of paying the fee.
     */
    fun isFreeRespondAvailable(): Boolean

    fun setRespondFeeLoading(isLoading: Boolean)
}
