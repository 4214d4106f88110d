/*
 * Defines the payment-methods loader contract: it takes no input and returns the supported method
 * kinds, the voucher stores and the banks.
 */
package payments

import app.base.DataLoader
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import payments2.PaymentMethod

interface PaymentMethodsUseCase : DataLoader<PaymentMethodsUseCase.Result, Unit> {
    data class Result(
        val availableMethods: Set<PaymentMethod>,
        val availableStores: List<DeferredPaymentMethod>,
        val availableBanks: List<DeferredPaymentMethod>
    )
}
