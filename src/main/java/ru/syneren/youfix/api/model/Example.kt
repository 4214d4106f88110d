/*
 * Serializable record holding a single name string, stored under the JSON key "name".
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Example(val name: String)
