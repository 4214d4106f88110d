package app.offer.category

/**
 * Marker type for events sent from the UI: the steps of a finish-task sheet (confirm, retry, close)
 * and the outcome of its request.
 */
interface UiEvent {
    object Confirm : UiEvent
    object Retry : UiEvent
    object Close : UiEvent
    object Success : UiEvent
    data class OnFailure(val error: Throwable) : UiEvent
}
