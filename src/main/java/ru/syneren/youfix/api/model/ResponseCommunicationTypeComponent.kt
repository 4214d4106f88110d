/*
 * Decodes one communication-type component. Name, labelL10n, communicationType and phone default
 * to null when absent, while id, sortIndex, required and label must be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCommunicationTypeComponent(
    val id: Int,
    val name: String? = null,
    @SerialName(value = "sort_index") val sortIndex: Int,
    val required: Boolean,
    val label: String,
    @SerialName(value = "label_l10n") val labelL10n: ComponentLabelL10n? = null,
    @SerialName(value = "communication_type") val communicationType: CommunicationType? = null,
    val phone: String? = null
) {

    /**
     * Constants are matched against the wire strings by_phone and in_app rather than their own
     * names.
     */
    @Serializable
    enum class CommunicationType {
        @SerialName(value = "by_phone")
        BYPHONE,

        @SerialName(value = "in_app")
        INAPP
    }
}
