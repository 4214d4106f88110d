package roleselection

/**
 * The single starting state of the role selection screen.
 */
internal object InitialState : State
