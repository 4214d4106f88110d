/*
 * Declares a DataLoader typed on String and Params, where Params bundles amount, email, offer id
 * and creation price, and Response holds one serializable link.
 */
package ru.syneren.youfix.domain.payments.topup

import app.base.DataLoader
import kotlinx.serialization.Serializable

interface TopUpAccountWithOxxoUseCase : DataLoader<String, TopUpAccountWithOxxoUseCase.Params> {

    data class Params(val amount: Double, val email: String, val offerId: Int, val creationPrice: Double)

    @Serializable
    data class Response(
        val link: String
    )
}
