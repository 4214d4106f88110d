package app.offer.category

/**
 * The wake-up call screen's view state: the screen keeps no state fields.
 */
interface WakeUpCallViewState
