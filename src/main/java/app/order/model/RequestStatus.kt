/*
 * Enumerates the states of a request, from creation to completion, cancellation or rejection.
 */
package app.order.model

enum class RequestStatus {
    CREATED,
    RE_EXECUTED,
    ON_CLAIM_MODERATE,
    FINISHING,
    COMPLETED,
    CANCELLED,
    REJECTED
}
