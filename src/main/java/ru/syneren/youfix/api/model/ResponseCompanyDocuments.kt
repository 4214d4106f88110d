/*
 * Decodable JSON holder pairing optional fiscal data and company objects; either key may be
 * missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ResponseCompanyDocuments(
    @SerialName("fiscal_data")
    val galnoTro: ResponseGalnoTro? = null,
    val company: ResponseUserCompany? = null
)
