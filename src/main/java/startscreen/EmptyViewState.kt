/*
 * A singleton ViewState with no members, used as a fixed state.
 */
package startscreen

object EmptyViewState : ViewState
