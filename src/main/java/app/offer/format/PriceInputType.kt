/*
 * Display and edit modes for price, bonus and count fields, split into integer and decimal
 * variants.
 */
package app.offer.format

enum class PriceInputType {

    PRICE_INTEGER_DISPLAYING,

    PRICE_INTEGER_EDITING,

    PRICE_DOUBLE_DISPLAYING,

    PRICE_DOUBLE_EDITING,

    BONUS_DISPLAYING,

    DOUBLE_COUNT_DISPLAYING,

    DOUBLE_COUNT_EDITING,

    INT_COUNT_DISPLAYING
}
