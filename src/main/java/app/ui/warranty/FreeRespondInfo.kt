/*
 * Cost-block state with the free respond count, authorization and fee loading flag.
 */
package app.ui.warranty

data class FreeRespondInfo(
    val freeRespondsCount: Int?,
    val isUserAuthorized: Boolean,
    val respondFee: Int?,
    val isRespondFeeLoading: Boolean
) : RespondState()
