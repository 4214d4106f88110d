/*
 * Bundles a user's documents, passport, fiscal data and company, read from JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let the JSON leave out any of these keys.
 */
@Serializable
data class ResponseUserDocuments (
    val documents: List<UserDocument>? = null,
    val passport: UserPassportResponse? = null,
    @SerialName("fiscal_data")
    val galnoTro: ResponseGalnoTro? = null,
    val company: ResponseUserCompany? = null
)
