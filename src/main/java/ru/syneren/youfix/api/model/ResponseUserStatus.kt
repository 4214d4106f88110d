/*
 * Holds a user's status as decoded from JSON. The snake_case keys map onto the Kotlin properties,
 * and will_deleted_at may be missing, in which case it becomes null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserStatus(
    @SerialName("status")
    val status: Status,
    @SerialName("is_archived")
    val isArchived: Boolean,
    @SerialName("will_deleted_at")
    val willDeletedAt: String? = null,
) {

    /**
     * Decoding reads each value as a JSON string from "0" to "100" in steps of ten. Each one maps
     * to the constant whose name is that number with a leading underscore, so "40" decodes to _40.
     */
    @Serializable
    enum class Status {
        @SerialName("0")
        _0,
        @SerialName("10")
        _10,
        @SerialName("20")
        _20,
        @SerialName("30")
        _30,
        @SerialName("40")
        _40,
        @SerialName("50")
        _50,
        @SerialName("60")
        _60,
        @SerialName("70")
        _70,
        @SerialName("80")
        _80,
        @SerialName("90")
        _90,
        @SerialName("100")
        _100
    }
}
