/*
 * Serializable request body holding one optional category code, which decodes as null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestDeleteCategory(val code: String? = null)
