/*
 * Chooses how the balance is shown; NONE is used by the empty state.
 */
package ui.user

enum class BalanceViewMode {
    CLIENT,
    EXECUTOR,
    NONE
}
