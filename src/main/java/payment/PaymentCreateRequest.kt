/*
 * Declares a bank-payment loader whose String result is the redirect URL in
 * PaymentCreateRequestImpl.
 */
package payment

import app.base.DataLoader

interface PaymentCreateRequest : DataLoader<String, PaymentCreateRequest.Params> {
    data class Params(
        val bankName: String,
        val amount: Double,
        val email: String,
        val bankCode: String?,
        val offerId: Int,
        val creationPrice: Double
    )
}
