// The payment gateway SDK's entry as the app calls it (its public API is not in the program; its screens are:
// com.wellanor.sdk.ui.scenario.payment.PaymentActivity). start() opens the SDK's payment screen for the ways to pay
// given, with the mobile token the app's backend issued. The gateway is a billing service that can't be
// had here: its requests go to the stub backend, where a payment stays pending; only a test's own call (the bank's
// page returning to the payment's success address) lets the screen end as paid.
package paymentsdk

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.payment.MerchantOrderInput
import app.payment.PaymentData2
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity
import dh.CustomerInfo
import di.DependencyProvider
import eh.Amount
import methods.BankCardPayment
import methods.PaymentMethod
import methods.TokenPayment
import paymentmodel.CardPayment
import paymentmodel.Environment
import paymentmodel.Payment
import paymentmodel.VoucherPayment

object PaymentSdk {
    fun start(activity: AppCompatActivity, token: String, payments: ArrayList<out Payment>, environment: Environment, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(
            Intent(activity, PaymentActivity::class.java)
                .putExtra(PaymentActivity.EXTRA_MOBILE_TOKEN, token)
                .putExtra(PaymentActivity.EXTRA_ENVIRONMENT, DependencyProvider.valueOf(environment.name))
                .putExtra(PaymentActivity.EXTRA_PAYMENT_METHODS, ArrayList(payments.map { it.toPaymentMethod() }))
        )
    }

    /** The SDK's payment method for the app's payment: a saved card's voucher reference is "<masked number>" / "000000+<token>". */
    private fun Payment.toPaymentMethod(): PaymentMethod = when (this) {
        is CardPayment -> BankCardPayment(merchantName, CustomerInfo(customer.id, customer.email), MerchantOrderInput(metadata.value, null), order.toPaymentData())
        is VoucherPayment -> TokenPayment(merchantName, CustomerInfo(customer.id, customer.email), MerchantOrderInput(metadata.value, null), order.toPaymentData(),
            cards = vouchers.map { TokenPayment.TokenCard(TokenPayment.TokenCardAccount(it.reference.code.substringAfter('+'), it.reference.name.takeLast(4))) })
    }

    private fun paymentamount.Order.toPaymentData() = PaymentData2(Amount(money.amount, money.currency), null, null, null, null, null)
}
