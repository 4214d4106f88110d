/*
 * Tells whether the respond button adds a new respond or changes one.
 */
package app.ui.warranty

enum class RespondAction {
    ADD_RESPOND, CHANGED_RESPOND
}
