/*
 * Holds assignable profile screen state: balance, rating, authorization and button layout.
 */
package ui.user

interface ProfileView {

    var user: User2?
    var balance: BalanceState
    var rating: Double?
    var isUserAuthorized: Boolean
    var buttonsConfig: ButtonsConfig
}
