/*
 * Pairs an executor with a portfolio; id is read from the executor on each access, not stored.
 */
package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.user.portfolio.Portfolio

@Serializable
data class Contact(
    val executor: OfferActor,
    val executorPortfolio: Portfolio
) {
    val id: Int
        get() = executor.id
}
