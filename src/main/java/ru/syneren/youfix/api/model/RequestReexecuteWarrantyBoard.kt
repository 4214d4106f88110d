/*
 * Models a JSON request body with kotlinx.serialization: three optional texts, a required status
 * and an optional resolved flag, each mapped from a snake_case key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestReexecuteWarrantyBoard (

	@SerialName("executor_text")
	val executorText : String? = null,
	@SerialName("client_text")
	val clientText : String? = null,
	@SerialName("result_text")
	val resultText : String? = null,
	@SerialName("status")
	val status : ru.syneren.youfix.api.model.RequestReexecuteWarrantyBoard.Status,
	@SerialName("resolved")
	val resolved : Boolean? = null
) {
    /**
     * Only these two lowercase values decode; any other status string makes deserialization fail.
     */
    @Serializable
    enum class Status{
        @SerialName("reexecuted")
        REEXECUTED,
        @SerialName("on_claim_moderate")
        ONCLAIMMODERATE
    }
}
