/*
 * Decodes one payment-type component, where decoding fails unless id, sort_index, required and
 * label are present, while name, label_l10n and value default to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePaymentTypeComponent(
    val id: Int,
    val name: String? = null,
    @SerialName("sort_index")
    val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName("label_l10n")
    val labelL10n: ComponentLabelL10n? = null,
    val value: PaymentMethod? = null
)
