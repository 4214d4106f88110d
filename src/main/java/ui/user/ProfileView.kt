package ui.user

/**
 * Profile screen state, set by assigning each property.
 */
interface ProfileView {

    var phoneField: ProfileInfo
    var isLoading: Boolean
    var balanceState: BalanceState
    var balanceAmount: Double?
    var buttons: ButtonsConfig
}
