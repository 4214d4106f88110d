/*
 * Fetches the available payment methods and splits them into three results: a set of supported
 * method kinds, a list of voucher stores and a list of banks. Each response category maps to a
 * PaymentMethod, and categories with no mapping are dropped in both passes over the list. The
 * request takes no parameters.
 */
package payments

import app.api.request.ApiUseCase
import app.api.request.PaymentMethodsWellanorRequest
import ru.syneren.youfix.api.model.PaymentMethodsWellanorListSchema
import ru.syneren.youfix.api.model.PaymentMethodsWellanorSchema
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import payments2.PaymentMethod

class GetPaymentMethods(
    override val dependencies: ApiUseCase.Dependencies
) : PaymentMethodsWellanorRequest<PaymentMethodsUseCase.Result, Unit>(),
    PaymentMethodsUseCase {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun transform(
        result: PaymentMethodsWellanorListSchema,
        params: Unit
    ): PaymentMethodsUseCase.Result {
        val stores = mutableListOf<DeferredPaymentMethod>()
        val banks = mutableListOf<DeferredPaymentMethod>()
        // Collecting into a set removes duplicates, so three CARDS entries and one BANKING entry
        // yield {CARD, ACCOUNT}.
        val methods = result.paymentMethods.mapNotNullTo(mutableSetOf()) { method ->
            when (method.category) {
                PaymentMethodsWellanorSchema.Category.CARDS -> PaymentMethod.CARD
                PaymentMethodsWellanorSchema.Category.BANKING -> PaymentMethod.ACCOUNT
                PaymentMethodsWellanorSchema.Category.CASH_OVER_COUNTER -> PaymentMethod.VOUCHER
                PaymentMethodsWellanorSchema.Category.OXXO_CASH -> PaymentMethod.OXXO
                else -> null
            }
        }
        // The second pass repeats the same category mapping, and its else branch skips the entry.
        // Only VOUCHER and ACCOUNT entries reach the lists below, while CARD and OXXO entries add
        // nothing here.
        result.paymentMethods.forEach { type ->
            val method: PaymentMethod = when (type.category) {
                PaymentMethodsWellanorSchema.Category.CARDS -> PaymentMethod.CARD
                PaymentMethodsWellanorSchema.Category.BANKING -> PaymentMethod.ACCOUNT
                PaymentMethodsWellanorSchema.Category.CASH_OVER_COUNTER -> PaymentMethod.VOUCHER
                PaymentMethodsWellanorSchema.Category.OXXO_CASH -> PaymentMethod.OXXO
                else -> return@forEach
            }
            if (method == PaymentMethod.VOUCHER) {
                // wellanorName is asserted non-null here, so a voucher entry without it throws and
                // fails the whole transform.
                stores += DeferredPaymentMethod(
                    type.id,
                    type.name,
                    type.wellanorName!!,
                    DeferredPaymentMethod.Type.VOUCHER,
                    type.icon?.ifBlank { null },
                    null
                )
            }
            // Bank entries also carry bankCode, and they assert wellanorName non-null just as
            // vouchers do. Both kinds turn a blank icon into null.
            if (method == PaymentMethod.ACCOUNT) {
                banks += DeferredPaymentMethod(
                    type.id,
                    type.name,
                    type.wellanorName!!,
                    DeferredPaymentMethod.Type.ACCOUNT,
                    type.icon?.ifBlank { null },
                    type.bankCode
                )
            }
        }
        // The lists keep the response order. A response with no entries yields an empty set and
        // two empty lists.
        return PaymentMethodsUseCase.Result(methods, stores, banks)
    }

    override suspend fun buildRequestParams(params: Unit) = Unit
}
