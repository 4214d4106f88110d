package app.offer.category

/**
 * Marker type for events sent from the UI. It has no members.
 */
interface UiEvent
