/*
 * Cost-block state with struck-through and plain respond and prematch fees, their loading flags
 * and the balance.
 */
package app.ui.warranty

data class RespondFeeInfo(
    val isRespondFeeLoading: Boolean,
    val struckThroughRespondFee: Int?,
    val plainRespondFee: Int?,
    val isPrematchFeeLoading: Boolean,
    val struckThroughPrematchFee: Int?,
    val plainPrematchFee: Int?,
    val balance: Double,
) : RespondState()
