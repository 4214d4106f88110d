package com.wellanor.sdk.ui.scenario.payment

/** What the payment screens tell the activity that hosts them ([PaymentActivity]): the payment stopped, or was cancelled. */
interface PaymentCallback {
    /** The screen could not go on (missing data, expired token). */
    fun reportError(exception: Exception)

    fun onCancel()

    /** The gateway refused the payment; [last4Digits] of the card when known. */
    fun onFailure(exception: Exception, last4Digits: String?)
}
