/*
 * Serializable enum with two values, MAP and LIST.
 */
package ru.syneren.youfix.ui.offer.offerSearch

import kotlinx.serialization.Serializable

@Serializable
enum class OffersSearchMode {
    MAP, LIST
}
