package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * A country's dialling prefix, such as "+52"; kept in JSON and in a Bundle.
 */
@Serializable
data class CountryCode(val code: String) : java.io.Serializable
