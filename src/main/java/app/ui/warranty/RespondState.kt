package app.ui.warranty

/**
 * State of the respond screen; Unavailable carries no data.
 */
internal sealed class RespondState {

    object Unavailable : RespondState()
}
