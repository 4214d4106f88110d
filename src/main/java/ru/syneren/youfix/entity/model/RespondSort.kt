/*
 * Names four sort orders for responses; no sorting logic lives here.
 */
package ru.syneren.youfix.entity.model

enum class RespondSort {
    NEAREST,
    RATING,
    PRICE_ASC,
    PRICE_DESC
}
