/*
 * Enumerates the states a respond can be in, from expected to accepted, archived or canceled.
 */
package app.order.model

enum class RespondStatus {
    EXPECTED,
    PRE_MATCH,
    ACCEPTED,
    ARCHIVED,
    CANCELED
}
