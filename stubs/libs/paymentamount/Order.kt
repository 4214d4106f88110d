// Stand-in for the payment gateway SDK's amount models (see paymentsdk.PaymentSdk).
package paymentamount

import java.math.BigDecimal
import java.util.Currency

data class Money(val amount: BigDecimal, val currency: Currency)

data class Order(val money: Money)
