/*
 * Serializable payment method with display and internal names, an ACCOUNT or VOUCHER type, and an
 * optional icon and bank code.
 */
package ru.syneren.youfix.domain.payments

import kotlinx.serialization.Serializable

@Serializable
data class DeferredPaymentMethod(
    val id: Int,
    val uiName: String,
    val internalName: String,
    val type: Type,
    val icon: String?,
    val bankCode: String?
) {
    enum class Type {
        ACCOUNT, VOUCHER
    }
}
