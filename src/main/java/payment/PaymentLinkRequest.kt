/*
 * Declares a loader that fetches a payment link by id. The link itself may be null.
 */
package payment

import app.base.DataLoader

interface PaymentLinkRequest : DataLoader<PaymentLinkRequest.PaymentLink, PaymentLinkRequest.Params> {

    @JvmInline
    value class PaymentLink(val link: String?)

    data class Params(
        val id: Int
    )
}
