/*
 * Editor screen state: the current comment and whether saving or deletion is allowed.
 */
package app.portfolio

interface DescriptionState {
    var comment: String?
    var isSavingAvailable: Boolean
    var isDeletionAvailable: Boolean
}
