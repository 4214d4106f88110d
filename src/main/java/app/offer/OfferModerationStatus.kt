/*
 * Moderation states: under review, returned for revision, or deleted by a moderator.
 */
package app.offer

enum class OfferModerationStatus {
    ON_REVIEW,
    ON_REVISION,
    DELETED_BY_MODERATOR
}
