/*
 * Possible start screens; parseLink never returns PREVIEW_ROLE_SELECTION.
 */
package app.user.startscreen

enum class StartScreen {
    CREATE_OFFER,
    OFFER_SEARCH,
    CLIENT_TASKS,
    EXECUTOR_TASKS,
    PREVIEW_ROLE_SELECTION
}
