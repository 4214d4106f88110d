// Stand-in for the payment gateway SDK's customer models (see paymentsdk.PaymentSdk).
package paymentprofile

data class Customer(val id: String, val email: String)

data class Metadata(val key: String, val value: String)
