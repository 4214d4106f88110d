/*
 * Decodes one chargeback request from JSON with kotlinx.serialization, mapping snake_case keys to
 * camelCase properties and reading status and type from fixed strings; the timestamps stay raw
 * strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseChargebackRequestSchema(
    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    val amount: Double,
    val status: Status,
    val type: Type,
    @SerialName("wellanor_payment_id")
    val wellanorPaymentId: String,
    val user: ResponseUserChargebackSchema
){
    @Serializable
    enum class Status  {
        @SerialName("approved")
        APPROVED,
        @SerialName("unapproved")
        UNAPPROVED
    }

    @Serializable
    enum class Type  {
        @SerialName("CHARGEBACK")
        CHARGEBACK,
        /**
         * The JSON value keeps its underscore and only the Kotlin constant drops it, so renaming
         * the constant leaves decoding unchanged.
         */
        @SerialName("CHARGEBACK_RESOLVE")
        CHARGEBACKRESOLVE
    }
}
