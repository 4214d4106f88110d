/*
 * Lists the three kinds of completion step a CompletionState can carry.
 */
package app.offer.complete

enum class CompletionType {
    COMPLETION,
    CONFIRM_CONTRACTOR_COMPLETION,
    CONFIRM_COMPLETION_NOTIFICATION
}
