/*
 * Serializable account whose id, type and balance all default to null when the JSON omits them.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseBoardAccount(
    val id: Int? = null,
    val type: Type? = null,
    val balance: Float? = null
) {
    @Serializable
    enum class Type {
        @SerialName("deposit")
        DEPOSIT,

        @SerialName("bonus")
        BONUS,

        /**
         * Decodes from the string free_responds, while the other constants use their lowercase
         * names.
         */
        @SerialName("free_responds")
        FREERESPONDS,
        ;
    }
}
