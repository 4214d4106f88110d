/*
 * Singleton initial state for the role-selection presenter. It carries no data.
 */
package roleselection

object InitialState : State
