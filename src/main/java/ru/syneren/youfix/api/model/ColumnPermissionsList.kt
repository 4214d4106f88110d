/*
 * Wraps ColumnPermission entries under the permissions key, and a missing key decodes to null
 * rather than an empty list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ColumnPermissionsList (

    @SerialName(value = "permissions")
    val permissions: List<ColumnPermission>? = null

)
