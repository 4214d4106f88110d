// Stand-in for the payment gateway SDK's payment models (see paymentsdk.PaymentSdk).
package paymentmodel

import paymentamount.Order
import paymentprofile.Customer
import paymentprofile.Metadata

enum class Environment { PRODUCTION, SANDBOX }

sealed class Payment

data class CardPayment(val merchantName: String, val customer: Customer, val metadata: Metadata, val order: Order) : Payment()

data class VoucherPayment(val merchantName: String, val customer: Customer, val metadata: Metadata, val order: Order, val vouchers: List<Voucher>) : Payment() {
    data class Voucher(val reference: Reference)
    data class Reference(val name: String, val code: String)
}
