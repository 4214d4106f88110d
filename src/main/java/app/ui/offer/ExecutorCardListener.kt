package app.ui.offer

/**
 * Where the executor card (about the executor) hands on what the user does there; the card's screen keeps
 * the defaults.
 */
interface ExecutorCardListener
