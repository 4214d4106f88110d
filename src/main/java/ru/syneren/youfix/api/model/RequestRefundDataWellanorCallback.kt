/*
 * Models a callback body that carries only a status, taken from the nested enum's fixed set of
 * values.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRefundDataWellanorCallback (
	@SerialName("status")
	val status : ru.syneren.youfix.api.model.RequestRefundDataWellanorCallback.Status
){
    @Serializable
    enum class Status {
        NEW,
        /**
         * Underscored wire names map onto constants without underscores.
         */
        @SerialName("IN_PROGRESS")
        INPROGRESS,
        DECLINED,
        AUTHORIZED,
        COMPLETED,
        CANCELLED,
        REFUNDED,
        VOIDED,
        TERMINATED,
        @SerialName("CHARGED_BACK")
        CHARGEDBACK,
        @SerialName("CHARGEBACK_RESOLVED")
        CHARGEBACKRESOLVED
    }
}
