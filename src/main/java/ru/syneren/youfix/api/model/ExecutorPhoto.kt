/*
 * Serializable photo record that pairs an integer id with a url string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExecutorPhoto(val id: Int, val url: String)
