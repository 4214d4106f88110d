package startscreen

/**
 * View state of the role choice at the start of registration; it shows no state of its own.
 */
interface ViewState
