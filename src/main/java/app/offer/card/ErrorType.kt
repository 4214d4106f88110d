/*
 * Offer error categories, split by complaint stage and by client or executor side.
 */
package app.offer.card

enum class ErrorType {
    NOT_APPROVED,
    ON_COMPLAINT_MODERATION_CLIENT,
    ON_COMPLAINT_MODERATION_EXECUTOR,
    ON_COMPLAINT_REVISION_CLIENT,
    ON_COMPLAINT_REVISION_EXECUTOR,
    DELETED_DUE_TO_COMPLAINT_CLIENT,
    OTHER
}
