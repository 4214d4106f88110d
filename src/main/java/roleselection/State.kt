package roleselection

/**
 * View state of the role selection; the screen keeps none, so its only value is InitialState.
 */
interface State
