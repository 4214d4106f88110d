/*
 * Serializable wrapper holding an ordered list of DbOfferComponent entries.
 */
package ru.syneren.youfix.data.db.template

import kotlinx.serialization.Serializable

@Serializable
data class DbOfferComponents(
    val components: List<DbOfferComponent>
)
