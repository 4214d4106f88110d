/*
 * Serializable value that pairs an id with a communication channel and an optional sort index.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCommunicationTypeComponentValue(
    val id: Int,
    @SerialName("communication_type")
    val communicationType: CommunicationType,
    @SerialName("sort_index")
    val sortIndex: Int? = null
) {
    @Serializable
    enum class CommunicationType {
        /**
         * Each constant is encoded under its snake_case name here, not its Kotlin name.
         */
        @SerialName("by_phone")
        BYPHONE,
        @SerialName("in_app")
        INAPP
    }
}
