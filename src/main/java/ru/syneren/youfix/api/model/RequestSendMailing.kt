/*
 * Serializable mailing request body whose only field, id, is optional and defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestSendMailing(val id: Int? = null)
