/*
 * Serializable phone and optional email; a missing email decodes as null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseBasedUserInfo(val phone: String, val email: String? = null)
