/*
 * Payment methods; only ACCOUNT and VOUCHER set hasDeferredPaymentMethod.
 */
package payments2

enum class PaymentMethod(val hasDeferredPaymentMethod: Boolean) {
    OXXO(false), CARD(false), ACCOUNT(true), VOUCHER(true)
}
