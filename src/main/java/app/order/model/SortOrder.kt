/*
 * Lists the sort orders offered: newest date first, or rating ascending or descending.
 */
package app.order.model

enum class SortOrder {
    DATE_DESC,
    RATING_ASC,
    RATING_DESC
}
