/*
 * Serializable model pairing a column name with a role and a Boolean effect, where the role is one
 * of three enum values.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an empty JSON object decodes, and effect can be true, false
 * or null.
 */
@Serializable
public data class ColumnPermission (

    /* Название колонка */
    @SerialName(value = "name")
    val name: String? = null,

    /* Роль */
    @SerialName(value = "role")
    val role: Role? = null,

    @SerialName(value = "effect")
    val effect: Boolean? = null

) {
    /**
     * Значения перечисления Role
     *
     * Values: boss,claim,moderator
     */

    @Serializable
    public enum class Role {

        @SerialName(value = "boss")
        BOSS,

        @SerialName(value = "claim")
        CLAIM,

        @SerialName(value = "moderator")
        MODERATOR,

    }

}
