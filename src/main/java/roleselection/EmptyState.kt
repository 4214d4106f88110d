/*
 * Stateless singleton marker. Unlike InitialState, it does not implement State.
 */
package roleselection

object EmptyState
