package app.ui.updateapp

/**
 * LOADING is the start state until availability is applied.
 */
enum class UpdateState {
    LOADING,
    AWAIT_NEW_APP_VERSION, // wait for a new application version
    AWAIT_APP_UPDATE // this version is old, offer update
}
